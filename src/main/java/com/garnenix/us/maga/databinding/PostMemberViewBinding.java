/*
 * Binds the post_member_view layout, a ConstraintLayout root, to five child views, two of them the
 * app's AvatarView and NickView types. inflate creates the tree and hands it to bind. bind looks
 * up the five children in a fixed order, stops at the first missing one and throws with its
 * resource name. The root cast happens only after every lookup succeeds.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;
import com.garnenix.us.maga.ui.widget.awatar.NickView;

public final class PostMemberViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView createTime;

  @NonNull
  public final ImageView featuredPost;

  @NonNull
  public final ImageView more;

  @NonNull
  public final NickView name;

  private PostMemberViewBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatar,
      @NonNull TextView createTime, @NonNull ImageView featuredPost, @NonNull ImageView more,
      @NonNull NickView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.createTime = createTime;
    this.featuredPost = featuredPost;
    this.more = more;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostMemberViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostMemberViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps attachment under
    // attachToParent; a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.post_member_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostMemberViewBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the error after a break names the missing view. For
    // example, if avatar and create_time are found but featured_post is not, the message gives the
    // featured_post resource name, and more and name are never searched.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.create_time;
      TextView createTime = ViewBindings.findChildViewById(rootView, id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.featured_post;
      ImageView featuredPost = ViewBindings.findChildViewById(rootView, id);
      if (featuredPost == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name;
      // The result is assigned to a NickView, so a view of another type carrying this id raises
      // ClassCastException here instead of the missing-id error.
      NickView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Reached only when all five children exist; the root must be a ConstraintLayout or the cast
      // throws.
      return new PostMemberViewBinding((ConstraintLayout) rootView, avatar, createTime,
          featuredPost, more, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
