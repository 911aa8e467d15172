/*
 * Binds the item_topic_cache layout, whose root is a single TextView. bind does no child lookups.
 * It reuses the root as the topic name, so getRoot and topicName return the same view.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garnenix.us.maga.R;

public final class ItemTopicCacheBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView topicName;

  private ItemTopicCacheBinding(@NonNull TextView rootView, @NonNull TextView topicName) {
    this.rootView = rootView;
    this.topicName = topicName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicCacheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_topic_cache, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicCacheBinding bind(@NonNull View rootView) {
    // Since nothing is searched, the root is checked for null directly. A null root throws a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the topic name itself, so the cast fails with a ClassCastException if the layout
    // root is not a TextView.
    TextView topicName = (TextView) rootView;

    return new ItemTopicCacheBinding((TextView) rootView, topicName);
  }
}
