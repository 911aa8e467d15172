/*
 * Binds the item_sheet_search_topic_card layout, whose ConstraintLayout root holds two text views,
 * topic name and topic post. inflate creates the tree and hands it to bind. bind resolves both
 * children by id and either builds the holder or throws, naming the missing id.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ItemSheetSearchTopicCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView topicName;

  @NonNull
  public final TextView topicPost;

  private ItemSheetSearchTopicCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView topicName, @NonNull TextView topicPost) {
    this.rootView = rootView;
    this.topicName = topicName;
    this.topicPost = topicPost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSheetSearchTopicCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSheetSearchTopicCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent so its layout params come out right, but it is not
    // attached yet. That way the returned view is the card root that bind expects, and the
    // optional addView needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sheet_search_topic_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSheetSearchTopicCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.topic_name;
      TextView topicName = ViewBindings.findChildViewById(rootView, id);
      if (topicName == null) {
        break missingId;
      }

      id = R.id.topic_post;
      TextView topicPost = ViewBindings.findChildViewById(rootView, id);
      if (topicPost == null) {
        break missingId;
      }

      // Both lookups succeeded at this point, so every field in the holder is non-null. The root
      // is cast to ConstraintLayout to match getRoot.
      return new ItemSheetSearchTopicCardBinding((ConstraintLayout) rootView, topicName, topicPost);
    }
    // getResourceName turns the stored id into a name of the form package:id/entry, which is
    // appended to the fixed message. For example, a missing topic_post gives a name ending in
    // id/topic_post.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
