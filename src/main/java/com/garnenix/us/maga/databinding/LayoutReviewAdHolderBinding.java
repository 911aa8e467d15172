/*
 * Inflates or wraps the layout_review_ad_holder layout and keeps typed references to its ad
 * container, its divider and its ConstraintLayout root. Callers get an instance from either
 * inflate overload or from bind on a view that already exists. Each route ends in bind, which
 * looks up every required child by id and builds the object only when all of them are found.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garnenix.us.maga.R;

public final class LayoutReviewAdHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final View divideMain;

  @NonNull
  public final ConstraintLayout rootLayout;

  private LayoutReviewAdHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull View divideMain,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.divideMain = divideMain;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReviewAdHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReviewAdHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can build the root's layout
    // params from the parent while the actual add happens below. When attachToParent is true,
    // parent must be non-null, or addView is called on null.
    View root = inflater.inflate(R.layout.layout_review_ad_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReviewAdHolderBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so a break out of the labeled block leaves it naming
    // exactly the child that was not found.
    int id;
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.divide_main;
      View divideMain = ViewBindings.findChildViewById(rootView, id);
      if (divideMain == null) {
        break missingId;
      }

      // rootLayout is the root itself and is not looked up by id. A root that is not a
      // ConstraintLayout fails this cast with ClassCastException, not with the missing-view
      // exception.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new LayoutReviewAdHolderBinding((ConstraintLayout) rootView, adContainer, divideMain,
          rootLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the message says which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
