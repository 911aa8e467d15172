/*
 * Binds the views of the layout_review_ad_banner_b layout: a ConstraintLayout root holding two
 * CardViews, plain Views, a close image and a name text. inflate builds the layout detached and
 * optionally adds it to a parent. bind finds seven children by id and then exposes the root a
 * second time as rootLayout. Every field is final and non-null, because bind throws before
 * construction if any child is missing.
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

public final class LayoutReviewAdBannerBBinding implements ViewBinding {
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
  public final View divideView;

  @NonNull
  public final AppCompatTextView name;

  /**
   * Always the same object as the root returned by getRoot. It is taken from the root itself
   * rather than looked up among the children.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private LayoutReviewAdBannerBBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView avatar, @NonNull View avatarBack, @NonNull AppCompatImageView close,
      @NonNull CardView container, @NonNull View cover, @NonNull View divideView,
      @NonNull AppCompatTextView name, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarBack = avatarBack;
    this.close = close;
    this.container = container;
    this.cover = cover;
    this.divideView = divideView;
    this.name = name;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReviewAdBannerBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReviewAdBannerBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the root, not parent, is returned and bound. parent only
    // provides layout params until addView attaches it.
    View root = inflater.inflate(R.layout.layout_review_ad_banner_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReviewAdBannerBBinding bind(@NonNull View rootView) {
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

      id = R.id.divide_view;
      View divideView = ViewBindings.findChildViewById(rootView, id);
      if (divideView == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // rootLayout needs no null check because it is the root view itself. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new LayoutReviewAdBannerBBinding((ConstraintLayout) rootView, avatar, avatarBack, close,
          container, cover, divideView, name, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
