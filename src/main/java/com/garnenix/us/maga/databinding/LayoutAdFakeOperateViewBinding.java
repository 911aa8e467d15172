/*
 * Binds nine views of layout_ad_fake_operate_view: two plain Views, four AppCompatImageView icons
 * and three AppCompatTextView counters. Unlike the detached inflate used by the other bindings,
 * inflate here requires a parent, inflates the layout's content directly into it, and then binds
 * that parent. As a result, getRoot returns the caller's ViewGroup rather than a view this class
 * created. bind checks the nine ids in field order and throws a NullPointerException naming the
 * first one it cannot find. It applies no cast, so any View can serve as the root.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class LayoutAdFakeOperateViewBinding implements ViewBinding {
  /**
   * Holds whatever View was handed to bind; after inflate this is the caller's parent, not a newly
   * created view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View clickDown;

  @NonNull
  public final View clickUp;

  @NonNull
  public final AppCompatImageView iconDown;

  @NonNull
  public final AppCompatImageView iconReview;

  @NonNull
  public final AppCompatImageView iconShare;

  @NonNull
  public final AppCompatImageView iconUp;

  @NonNull
  public final AppCompatTextView likeCount;

  @NonNull
  public final AppCompatTextView reviewCount;

  @NonNull
  public final AppCompatTextView shareCount;

  /**
   * Argument order follows the lookup order in bind and the field order, so each view passes
   * straight into its field.
   */
  private LayoutAdFakeOperateViewBinding(@NonNull View rootView, @NonNull View clickDown,
      @NonNull View clickUp, @NonNull AppCompatImageView iconDown,
      @NonNull AppCompatImageView iconReview, @NonNull AppCompatImageView iconShare,
      @NonNull AppCompatImageView iconUp, @NonNull AppCompatTextView likeCount,
      @NonNull AppCompatTextView reviewCount, @NonNull AppCompatTextView shareCount) {
    this.rootView = rootView;
    this.clickDown = clickDown;
    this.clickUp = clickUp;
    this.iconDown = iconDown;
    this.iconReview = iconReview;
    this.iconShare = iconShare;
    this.iconUp = iconUp;
    this.likeCount = likeCount;
    this.reviewCount = reviewCount;
    this.shareCount = shareCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No single-argument or detaching overload exists; the content always ends up inside parent.
   */
  @NonNull
  public static LayoutAdFakeOperateViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not checked at runtime, so this explicit test makes a null parent fail
    // with the message parent before any inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated content to
    // parent; its return value is not kept.
    inflater.inflate(R.layout.layout_ad_fake_operate_view, parent);
    // Binding from parent means the lookups search all of parent's descendants, so views parent
    // already held under the same ids can match first.
    return bind(parent);
  }

  @NonNull
  public static LayoutAdFakeOperateViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order is click_down, click_up, icon_down, icon_review, icon_share, icon_up, like_count,
    // review_count, share_count. If like_count and share_count are both missing, the block is left
    // with id set to like_count.
    missingId: {
      id = R.id.click_down;
      View clickDown = ViewBindings.findChildViewById(rootView, id);
      if (clickDown == null) {
        break missingId;
      }

      id = R.id.click_up;
      View clickUp = ViewBindings.findChildViewById(rootView, id);
      if (clickUp == null) {
        break missingId;
      }

      id = R.id.icon_down;
      AppCompatImageView iconDown = ViewBindings.findChildViewById(rootView, id);
      if (iconDown == null) {
        break missingId;
      }

      id = R.id.icon_review;
      AppCompatImageView iconReview = ViewBindings.findChildViewById(rootView, id);
      if (iconReview == null) {
        break missingId;
      }

      id = R.id.icon_share;
      AppCompatImageView iconShare = ViewBindings.findChildViewById(rootView, id);
      if (iconShare == null) {
        break missingId;
      }

      id = R.id.icon_up;
      AppCompatImageView iconUp = ViewBindings.findChildViewById(rootView, id);
      if (iconUp == null) {
        break missingId;
      }

      id = R.id.like_count;
      AppCompatTextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.review_count;
      AppCompatTextView reviewCount = ViewBindings.findChildViewById(rootView, id);
      if (reviewCount == null) {
        break missingId;
      }

      id = R.id.share_count;
      AppCompatTextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; rootView is stored as given, with no type
      // requirement.
      return new LayoutAdFakeOperateViewBinding(rootView, clickDown, clickUp, iconDown, iconReview,
          iconShare, iconUp, likeCount, reviewCount, shareCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
