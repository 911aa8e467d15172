/*
 * Gives typed access to the topic_post TextView inside the item_topic_hot_title layout, whose root
 * must be a LinearLayout. The inflate overloads create the tree, optionally attach it to a parent,
 * and call bind on the root. bind makes a single lookup and either returns the binding or throws a
 * NullPointerException whose message carries the id's full resource name.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ItemTopicHotTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView topicPost;

  /**
   * Private, so instances come only from bind after the lookup has succeeded.
   */
  private ItemTopicHotTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView topicPost) {
    this.rootView = rootView;
    this.topicPost = topicPost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicHotTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching so the root receives layout params suited to parent,
   * then calls addView only when attachToParent is true; that case needs a non-null parent.
   */
  @NonNull
  public static ItemTopicHotTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_topic_hot_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicHotTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With one required child, id can only ever hold topic_post when the block is left.
    missingId: {
      id = R.id.topic_post;
      TextView topicPost = ViewBindings.findChildViewById(rootView, id);
      if (topicPost == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException rather
      // than the missing-view error.
      return new ItemTopicHotTitleBinding((LinearLayout) rootView, topicPost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
