/*
 * Binds the views of the layout_post_item_ad_banner layout to typed final fields, so callers reach
 * eight child views and the root without repeated lookups. Both inflate overloads build the view
 * tree and pass it to bind. bind finds each child by id and stops with a NullPointerException that
 * names the first id it cannot find. The root must be a ConstraintLayout, and it is exposed
 * through getRoot and through the rootLayout field, which hold the same object.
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

public final class LayoutPostItemAdBannerBinding implements ViewBinding {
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
  public final AppCompatTextView name;

  /**
   * Not a child view: bind casts the root a second time to fill this field, so it always refers to
   * the same instance as rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private LayoutPostItemAdBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView avatar, @NonNull View avatarBack, @NonNull AppCompatImageView close,
      @NonNull CardView container, @NonNull View cover, @NonNull View divideBottom,
      @NonNull View divideTop, @NonNull AppCompatTextView name,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarBack = avatarBack;
    this.close = close;
    this.container = container;
    this.cover = cover;
    this.divideBottom = divideBottom;
    this.divideTop = divideTop;
    this.name = name;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostItemAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostItemAdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout params, but nothing is attached here; the root
    // is added by hand below only when asked.
    View root = inflater.inflate(R.layout.layout_post_item_ad_banner, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostItemAdBannerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // id always holds the last id tried, so after a break it names the missing view. For example,
    // if avatar and avatar_back are found but close is not, the exception reports close.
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

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, and only after all
      // eight lookups have succeeded.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new LayoutPostItemAdBannerBinding((ConstraintLayout) rootView, avatar, avatarBack,
          close, container, cover, divideBottom, divideTop, name, rootLayout);
    }
    // Turns the numeric id into its full resource name for the message, so a missing divide_top is
    // reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
