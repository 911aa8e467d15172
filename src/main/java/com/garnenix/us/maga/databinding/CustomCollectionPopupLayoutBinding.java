/*
 * Gives typed, non-null access to ten views of the custom_collection_popup_layout layout, among
 * them a RecyclerView, three ConstraintLayout containers and an EmptyView. inflate builds the tree
 * and passes its root to bind. bind looks up each required child by id in a fixed order and, once
 * all are found, casts the root to FrameLayout and calls the private constructor. Unlike the
 * RelativeLayout bindings, the root is not exposed as a separate field, only through getRoot.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.EmptyView;

public final class CustomCollectionPopupLayoutBinding implements ViewBinding {
  /**
   * The top FrameLayout of the layout; no public field refers to it, so getRoot is the only way to
   * reach it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView collectBgZero;

  @NonNull
  public final ConstraintLayout collectContainer;

  @NonNull
  public final RecyclerView collectRecycle;

  @NonNull
  public final ImageView finishClean;

  @NonNull
  public final ImageView loginBg;

  @NonNull
  public final TextView loginTextView;

  @NonNull
  public final ConstraintLayout netErrorContainer;

  @NonNull
  public final EmptyView netErrorText;

  @NonNull
  public final ConstraintLayout noHasCollectContainer;

  @NonNull
  public final TextView pleaseCollectTextView;

  /**
   * Private and called only from bind, which has already found every view passed in.
   */
  private CustomCollectionPopupLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView collectBgZero, @NonNull ConstraintLayout collectContainer,
      @NonNull RecyclerView collectRecycle, @NonNull ImageView finishClean,
      @NonNull ImageView loginBg, @NonNull TextView loginTextView,
      @NonNull ConstraintLayout netErrorContainer, @NonNull EmptyView netErrorText,
      @NonNull ConstraintLayout noHasCollectContainer, @NonNull TextView pleaseCollectTextView) {
    this.rootView = rootView;
    this.collectBgZero = collectBgZero;
    this.collectContainer = collectContainer;
    this.collectRecycle = collectRecycle;
    this.finishClean = finishClean;
    this.loginBg = loginBg;
    this.loginTextView = loginTextView;
    this.netErrorContainer = netErrorContainer;
    this.netErrorText = netErrorText;
    this.noHasCollectContainer = noHasCollectContainer;
    this.pleaseCollectTextView = pleaseCollectTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCollectionPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCollectionPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. parent, when given, only builds the root's layout params, and
    // addView below attaches the root if attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.custom_collection_popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCollectionPopupLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups start at the first child without touching the root, so a root of the wrong type is
      // not noticed until the cast in the return.
      id = R.id.collect_bg_zero;
      ImageView collectBgZero = ViewBindings.findChildViewById(rootView, id);
      if (collectBgZero == null) {
        break missingId;
      }

      id = R.id.collect_container;
      ConstraintLayout collectContainer = ViewBindings.findChildViewById(rootView, id);
      if (collectContainer == null) {
        break missingId;
      }

      id = R.id.collect_recycle;
      RecyclerView collectRecycle = ViewBindings.findChildViewById(rootView, id);
      if (collectRecycle == null) {
        break missingId;
      }

      id = R.id.finish_clean;
      ImageView finishClean = ViewBindings.findChildViewById(rootView, id);
      if (finishClean == null) {
        break missingId;
      }

      id = R.id.login_bg;
      ImageView loginBg = ViewBindings.findChildViewById(rootView, id);
      if (loginBg == null) {
        break missingId;
      }

      id = R.id.login_text_view;
      TextView loginTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginTextView == null) {
        break missingId;
      }

      id = R.id.net_error_container;
      ConstraintLayout netErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (netErrorContainer == null) {
        break missingId;
      }

      id = R.id.net_error_text;
      // findChildViewById is generic, so the found view is cast to EmptyView at this assignment. A
      // view with this id of another type throws ClassCastException rather than being treated as
      // missing.
      EmptyView netErrorText = ViewBindings.findChildViewById(rootView, id);
      if (netErrorText == null) {
        break missingId;
      }

      id = R.id.no_has_collect_container;
      ConstraintLayout noHasCollectContainer = ViewBindings.findChildViewById(rootView, id);
      if (noHasCollectContainer == null) {
        break missingId;
      }

      id = R.id.please_collect_text_view;
      TextView pleaseCollectTextView = ViewBindings.findChildViewById(rootView, id);
      if (pleaseCollectTextView == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new CustomCollectionPopupLayoutBinding((FrameLayout) rootView, collectBgZero,
          collectContainer, collectRecycle, finishClean, loginBg, loginTextView,
          netErrorContainer, netErrorText, noHasCollectContainer, pleaseCollectTextView);
    }
    // Only the first missing view is reported. With login_bg and net_error_text both absent, id
    // still holds login_bg when the block is left, so the message ends in id/login_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
