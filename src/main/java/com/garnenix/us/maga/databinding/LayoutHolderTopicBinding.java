/*
 * Binds a topic card layout whose LinearLayout root holds a cover image and a TopicTitleView.
 * Callers get an instance only from inflate or bind. inflate builds the view tree and forwards its
 * root to bind, which resolves cover and then title_view and throws naming the first id it cannot
 * find. The fields are final and set once in the private constructor, so a binding never changes
 * which views it refers to.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.discovery.view.TopicTitleView;

public final class LayoutHolderTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView cover;

  @NonNull
  public final TopicTitleView titleView;

  private LayoutHolderTopicBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView cover, @NonNull TopicTitleView titleView) {
    this.rootView = rootView;
    this.cover = cover;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHolderTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHolderTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself. With attachToParent true,
    // addView then places it in parent, which must be non-null.
    View root = inflater.inflate(R.layout.layout_holder_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHolderTopicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cover;
      // findChildViewById searches only the children of rootView, so a view with the same id
      // elsewhere in the window is not picked up.
      AppCompatImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.title_view;
      TopicTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException when the inflated root is of another
      // type.
      return new LayoutHolderTopicBinding((LinearLayout) rootView, cover, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
