/*
 * Binds the views of the layout_review_ad_banner layout: six children found by id under a
 * ConstraintLayout root, plus the root again as rootLayout. It has the same fields as the banner B
 * binding except divideView. It follows the same flow: inflate detached, attach on request, then
 * bind, which throws on the first missing child.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class LayoutReviewAdBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView avatar;

  @NonNull
  public final View avatarBack;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final CardView container;

  @NonNull
  public final View cover;

  @NonNull
  public final AppCompatTextView name;

  /**
   * Same object as rootView; bind assigns it from the root, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private LayoutReviewAdBannerBinding(@NonNull ConstraintLayout rootView, @NonNull CardView avatar,
      @NonNull View avatarBack, @NonNull AppCompatImageView close, @NonNull CardView container,
      @NonNull View cover, @NonNull AppCompatTextView name, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarBack = avatarBack;
    this.close = close;
    this.container = container;
    this.cover = cover;
    this.name = name;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReviewAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReviewAdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever attachToParent says, so the returned view is the layout
    // root that bind expects. addView below does the attaching.
    View root = inflater.inflate(R.layout.layout_review_ad_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReviewAdBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      CardView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_back;
      View avatarBack = ViewBindings.findChildViewById(rootView, id);
      if (avatarBack == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.container;
      CardView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.cover;
      View cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Taken straight from the root, so it cannot be null once the lookups pass. A root that is
      // not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new LayoutReviewAdBannerBinding((ConstraintLayout) rootView, avatar, avatarBack, close,
          container, cover, name, rootLayout);
    }
    // The numeric id is turned into its resource name so the exception shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
