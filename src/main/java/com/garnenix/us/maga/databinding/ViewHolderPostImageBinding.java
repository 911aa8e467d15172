/*
 * Binds view_holder_post_image, a LinearLayout root holding eight required child views that make
 * up an image post. The inflate overloads inflate the layout and pass it to bind. bind looks each
 * child up by ID in a fixed order and stops at the first missing one. It then throws an exception
 * naming that ID, so a returned binding never has a null field.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.maga.feed.view.GoldReviewView;
import com.garnenix.us.maga.ui.maga.feed.view.PostAuditView;
import com.garnenix.us.maga.ui.maga.feed.view.PostContentTextView;
import com.garnenix.us.maga.ui.maga.feed.view.PostMemberView;
import com.garnenix.us.maga.ui.maga.feed.view.PostOperateActivityView;
import com.garnenix.us.maga.ui.maga.feed.view.PostOperateView;
import com.garnenix.us.maga.ui.maga.feed.view.PostPollView;
import com.garnenix.us.maga.ui.widget.grid.MagaGridImageView;

/**
 * Every public field is final and set once in the private constructor, so callers obtain instances
 * only through inflate or bind.
 */
public final class ViewHolderPostImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GoldReviewView godReview;

  @NonNull
  public final MagaGridImageView gridImages;

  @NonNull
  public final PostOperateActivityView postActivityView;

  @NonNull
  public final PostAuditView postAuditView;

  @NonNull
  public final PostContentTextView postContent;

  @NonNull
  public final PostMemberView postMemberView;

  @NonNull
  public final PostOperateView postOperateView;

  @NonNull
  public final PostPollView voteView;

  private ViewHolderPostImageBinding(@NonNull LinearLayout rootView,
      @NonNull GoldReviewView godReview, @NonNull MagaGridImageView gridImages,
      @NonNull PostOperateActivityView postActivityView, @NonNull PostAuditView postAuditView,
      @NonNull PostContentTextView postContent, @NonNull PostMemberView postMemberView,
      @NonNull PostOperateView postOperateView, @NonNull PostPollView voteView) {
    this.rootView = rootView;
    this.godReview = godReview;
    this.gridImages = gridImages;
    this.postActivityView = postActivityView;
    this.postAuditView = postAuditView;
    this.postContent = postContent;
    this.postMemberView = postMemberView;
    this.postOperateView = postOperateView;
    this.voteView = voteView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderPostImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderPostImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params at inflation time. With attachToParent true, it must
    // be non-null for the addView call below.
    View root = inflater.inflate(R.layout.view_holder_post_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderPostImageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so when a break jumps out of the block, id names
    // exactly the view that was not found.
    missingId: {
      id = R.id.godReview;
      GoldReviewView godReview = ViewBindings.findChildViewById(rootView, id);
      if (godReview == null) {
        break missingId;
      }

      // The resource ID is snake case while the field is camel case; renaming the layout ID
      // requires changing this lookup too.
      id = R.id.grid_images;
      MagaGridImageView gridImages = ViewBindings.findChildViewById(rootView, id);
      if (gridImages == null) {
        break missingId;
      }

      id = R.id.postActivityView;
      PostOperateActivityView postActivityView = ViewBindings.findChildViewById(rootView, id);
      if (postActivityView == null) {
        break missingId;
      }

      id = R.id.postAuditView;
      PostAuditView postAuditView = ViewBindings.findChildViewById(rootView, id);
      if (postAuditView == null) {
        break missingId;
      }

      id = R.id.postContent;
      PostContentTextView postContent = ViewBindings.findChildViewById(rootView, id);
      if (postContent == null) {
        break missingId;
      }

      id = R.id.postMemberView;
      PostMemberView postMemberView = ViewBindings.findChildViewById(rootView, id);
      if (postMemberView == null) {
        break missingId;
      }

      id = R.id.postOperateView;
      PostOperateView postOperateView = ViewBindings.findChildViewById(rootView, id);
      if (postOperateView == null) {
        break missingId;
      }

      // voteView is checked last, so it is reported only when all seven earlier lookups succeed.
      id = R.id.voteView;
      PostPollView voteView = ViewBindings.findChildViewById(rootView, id);
      if (voteView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children are found; a root of another type
      // throws ClassCastException here rather than reporting a missing ID.
      return new ViewHolderPostImageBinding((LinearLayout) rootView, godReview, gridImages,
          postActivityView, postAuditView, postContent, postMemberView, postOperateView, voteView);
    }
    // This line is reached only through a break. For example, if postAuditView is absent, id is
    // R.id.postAuditView, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
