/*
 * Binds the item_topic_recommend_card layout, whose RelativeLayout root holds a cover image and
 * four TextViews: follow, members, name and posts count. Both inflate overloads build the tree
 * from that layout and delegate to bind. bind looks up the five children in a fixed order and
 * stops at the first one it cannot find, throwing a NullPointerException with that id's resource
 * name. Only when all five are present does it call the private constructor, which stores them in
 * final fields. Every public field is therefore a non-null view belonging to the same root.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ItemTopicRecommendCardBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the incoming View to RelativeLayout before this is set.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView follow;

  @NonNull
  public final TextView members;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView postsCount;

  /**
   * Parameter order matches the lookup order in bind, so the arguments are passed straight through
   * in that order.
   */
  private ItemTopicRecommendCardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cover,
      @NonNull TextView follow, @NonNull TextView members, @NonNull TextView name,
      @NonNull TextView postsCount) {
    this.rootView = rootView;
    this.cover = cover;
    this.follow = follow;
    this.members = members;
    this.name = name;
    this.postsCount = postsCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicRecommendCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with parent only for layout params and is added by addView when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ItemTopicRecommendCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_topic_recommend_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicRecommendCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order is cover, follow, members, name, posts_count. If members and posts_count are both
    // missing, the block is left with id set to members, and the message names only that one.
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.follow;
      TextView follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.members;
      TextView members = ViewBindings.findChildViewById(rootView, id);
      if (members == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.posts_count;
      TextView postsCount = ViewBindings.findChildViewById(rootView, id);
      if (postsCount == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ItemTopicRecommendCardBinding((RelativeLayout) rootView, cover, follow, members,
          name, postsCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
