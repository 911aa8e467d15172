/*
 * Binds view_holder_post_one_image, a LinearLayout root holding a single image in a card plus the
 * same set of post views used elsewhere. The inflate overloads inflate the layout and pass it to
 * bind. bind fetches each required child by ID in a fixed order, breaks out at the first one that
 * is missing, and throws naming that ID. Otherwise it builds a binding where every field is
 * non-null.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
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

public final class ViewHolderPostOneImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GoldReviewView godReview;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final LinearLayout oneimageHolderRoot;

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
  public final ImageView singleImage;

  @NonNull
  public final CardView singleImageContainer;

  @NonNull
  public final PostPollView voteView;

  /**
   * rootView and oneimageHolderRoot receive the same object from bind, so getRoot and the public
   * field refer to one view.
   */
  private ViewHolderPostOneImageBinding(@NonNull LinearLayout rootView,
      @NonNull GoldReviewView godReview, @NonNull ImageView imgType,
      @NonNull LinearLayout oneimageHolderRoot, @NonNull PostOperateActivityView postActivityView,
      @NonNull PostAuditView postAuditView, @NonNull PostContentTextView postContent,
      @NonNull PostMemberView postMemberView, @NonNull PostOperateView postOperateView,
      @NonNull ImageView singleImage, @NonNull CardView singleImageContainer,
      @NonNull PostPollView voteView) {
    this.rootView = rootView;
    this.godReview = godReview;
    this.imgType = imgType;
    this.oneimageHolderRoot = oneimageHolderRoot;
    this.postActivityView = postActivityView;
    this.postAuditView = postAuditView;
    this.postContent = postContent;
    this.postMemberView = postMemberView;
    this.postOperateView = postOperateView;
    this.singleImage = singleImage;
    this.singleImageContainer = singleImageContainer;
    this.voteView = voteView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderPostOneImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderPostOneImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is never attached directly. attachToParent only controls the separate addView
    // call, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_post_one_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderPostOneImageBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the error path below always reports the view that
    // failed.
    missingId: {
      id = R.id.godReview;
      GoldReviewView godReview = ViewBindings.findChildViewById(rootView, id);
      if (godReview == null) {
        break missingId;
      }

      // The ID uses snake case, unlike the imgType field it fills.
      id = R.id.img_type;
      ImageView imgType = ViewBindings.findChildViewById(rootView, id);
      if (imgType == null) {
        break missingId;
      }

      // This field is the root itself, so it is a cast rather than a lookup. No break can occur
      // here, and id still holds R.id.img_type until the next lookup reassigns it.
      LinearLayout oneimageHolderRoot = (LinearLayout) rootView;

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

      // singleImage and singleImageContainer are looked up separately, each against the whole
      // root, so each must be present under its own ID.
      id = R.id.singleImage;
      ImageView singleImage = ViewBindings.findChildViewById(rootView, id);
      if (singleImage == null) {
        break missingId;
      }

      id = R.id.singleImageContainer;
      CardView singleImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleImageContainer == null) {
        break missingId;
      }

      id = R.id.voteView;
      PostPollView voteView = ViewBindings.findChildViewById(rootView, id);
      if (voteView == null) {
        break missingId;
      }

      // The root is cast twice to the same type, once for the private root and once, earlier, for
      // oneimageHolderRoot, so both cast steps need a LinearLayout root.
      return new ViewHolderPostOneImageBinding((LinearLayout) rootView, godReview, imgType,
          oneimageHolderRoot, postActivityView, postAuditView, postContent, postMemberView,
          postOperateView, singleImage, singleImageContainer, voteView);
    }
    // Reached only through a break. For example, a missing singleImageContainer leaves id at
    // R.id.singleImageContainer, whose resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
