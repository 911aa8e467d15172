/*
 * Binds a home drag view layout whose views are inflated directly into a parent supplied by the
 * caller, not under a root of their own. There is a single inflate overload, it requires a parent,
 * and that parent becomes the binding's root. bind then finds ic_refresh, ic_refresh_core and
 * img_activity beneath that parent and throws naming the first one missing.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garnenix.us.maga.R;

public final class LayoutHomeDragViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout icRefresh;

  @NonNull
  public final AppCompatImageView icRefreshCore;

  @NonNull
  public final AppCompatImageView imgActivity;

  private LayoutHomeDragViewBinding(@NonNull View rootView, @NonNull FrameLayout icRefresh,
      @NonNull AppCompatImageView icRefreshCore, @NonNull AppCompatImageView imgActivity) {
    this.rootView = rootView;
    this.icRefresh = icRefresh;
    this.icRefreshCore = icRefreshCore;
    this.imgActivity = imgActivity;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeDragViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, because the views are attached into it and it also
    // serves as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // This two-argument inflate attaches the layout's views to parent, so bind is given parent and
    // searches it for the children.
    inflater.inflate(R.layout.layout_home_drag_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutHomeDragViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ic_refresh;
      FrameLayout icRefresh = ViewBindings.findChildViewById(rootView, id);
      if (icRefresh == null) {
        break missingId;
      }

      id = R.id.ic_refresh_core;
      AppCompatImageView icRefreshCore = ViewBindings.findChildViewById(rootView, id);
      if (icRefreshCore == null) {
        break missingId;
      }

      id = R.id.img_activity;
      AppCompatImageView imgActivity = ViewBindings.findChildViewById(rootView, id);
      if (imgActivity == null) {
        break missingId;
      }

      // rootView keeps its plain View type with no cast, because the root is whatever parent was
      // given.
      return new LayoutHomeDragViewBinding(rootView, icRefresh, icRefreshCore, imgActivity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
