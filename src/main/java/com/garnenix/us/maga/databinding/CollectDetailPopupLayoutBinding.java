/*
 * Wraps the collect_detail_popup_layout resource in typed, final view references. Callers either
 * use an inflate overload, which inflates the layout and passes the root to bind, or call bind on
 * a root they have already inflated. bind looks up six descendants by id and builds the instance
 * only when all six are present, so no field of a returned binding is null. After construction the
 * object holds only these references and the root that getRoot returns.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.CommonProgressLayout;

public final class CollectDetailPopupLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to ConstraintLayout, so a layout
   * with any other root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout collectContainer;

  @NonNull
  public final ImageView collectImgDetail;

  @NonNull
  public final ImageView collectImgDetailHint;

  @NonNull
  public final CommonProgressLayout commonProgress;

  @NonNull
  public final FrameLayout hintContainer;

  @NonNull
  public final Space space1;

  private CollectDetailPopupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout collectContainer, @NonNull ImageView collectImgDetail,
      @NonNull ImageView collectImgDetailHint, @NonNull CommonProgressLayout commonProgress,
      @NonNull FrameLayout hintContainer, @NonNull Space space1) {
    this.rootView = rootView;
    this.collectContainer = collectContainer;
    this.collectImgDetail = collectImgDetail;
    this.collectImgDetailHint = collectImgDetailHint;
    this.commonProgress = commonProgress;
    this.hintContainer = hintContainer;
    this.space1 = space1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectDetailPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectDetailPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always passes false, so inflate returns the layout's own root rather than parent.
    // parent is still used to build the root's layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.collect_detail_popup_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectDetailPopupLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each lookup stores its id in id before searching, so after a break id names the view that
    // failed. For example, if only hintContainer is absent, the first four lookups succeed, space1
    // is never checked, and the message names hintContainer.
    missingId: {
      id = R.id.collectContainer;
      FrameLayout collectContainer = ViewBindings.findChildViewById(rootView, id);
      if (collectContainer == null) {
        break missingId;
      }

      id = R.id.collectImgDetail;
      ImageView collectImgDetail = ViewBindings.findChildViewById(rootView, id);
      if (collectImgDetail == null) {
        break missingId;
      }

      id = R.id.collectImgDetailHint;
      ImageView collectImgDetailHint = ViewBindings.findChildViewById(rootView, id);
      if (collectImgDetailHint == null) {
        break missingId;
      }

      id = R.id.commonProgress;
      CommonProgressLayout commonProgress = ViewBindings.findChildViewById(rootView, id);
      if (commonProgress == null) {
        break missingId;
      }

      id = R.id.hintContainer;
      FrameLayout hintContainer = ViewBindings.findChildViewById(rootView, id);
      if (hintContainer == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      return new CollectDetailPopupLayoutBinding((ConstraintLayout) rootView, collectContainer,
          collectImgDetail, collectImgDetailHint, commonProgress, hintContainer, space1);
    }
    // getResourceName turns the integer id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
