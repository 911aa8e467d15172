/*
 * Binds a post list banner item with a ConstraintLayout root that holds an avatar card, a card
 * container, a name label, a close image and several plain views used as back, cover and dividers.
 * The inflate overloads create the tree and pass it to bind. bind resolves nine children by id in
 * order, then uses the root itself as rootLayout, so rootLayout and getRoot are the same view. The
 * first missing id stops the search and is reported in a NullPointerException.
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

public final class LayoutPostItemAdBannerBBinding implements ViewBinding {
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
  public final View divideBottom;

  @NonNull
  public final View divideTop;

  @NonNull
  public final View divideView;

  @NonNull
  public final AppCompatTextView name;

  /**
   * This is the root view itself, not a child, because bind fills it with the cast root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private LayoutPostItemAdBannerBBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView avatar, @NonNull View avatarBack, @NonNull AppCompatImageView close,
      @NonNull CardView container, @NonNull View cover, @NonNull View divideBottom,
      @NonNull View divideTop, @NonNull View divideView, @NonNull AppCompatTextView name,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarBack = avatarBack;
    this.close = close;
    this.container = container;
    this.cover = cover;
    this.divideBottom = divideBottom;
    this.divideTop = divideTop;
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
  public static LayoutPostItemAdBannerBBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and must be attached
    // by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostItemAdBannerBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent while deferring the attach gives the root correct layout params.
    // attachToParent set to true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_post_item_ad_banner_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostItemAdBannerBBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from avatar through name, and each one assigns id first so a break leaves the
    // failing id in place.
    missingId: {
      id = R.id.avatar;
      CardView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_back;
      // Several children are typed only as View, so they can be any view class in the layout
      // without failing a cast.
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

      id = R.id.divide_bottom;
      View divideBottom = ViewBindings.findChildViewById(rootView, id);
      if (divideBottom == null) {
        break missingId;
      }

      id = R.id.divide_top;
      View divideTop = ViewBindings.findChildViewById(rootView, id);
      if (divideTop == null) {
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

      // The cast requires the layout root to be a ConstraintLayout and throws a ClassCastException
      // otherwise.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // The root is passed twice, once as the binding root and once as rootLayout.
      return new LayoutPostItemAdBannerBBinding((ConstraintLayout) rootView, avatar, avatarBack,
          close, container, cover, divideBottom, divideTop, divideView, name, rootLayout);
    }
    // For example, if name is absent, the message ends with package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
