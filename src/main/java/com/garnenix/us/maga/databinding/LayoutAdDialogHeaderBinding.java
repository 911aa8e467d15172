/*
 * Binds layout_ad_dialog_header, exposing its iv_back ImageView under a RelativeLayout root. The
 * inflate overloads create the tree, attach it to a parent when asked, and pass the root to bind.
 * bind performs one lookup and either builds the binding or throws a NullPointerException carrying
 * the id's resource name.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class LayoutAdDialogHeaderBinding implements ViewBinding {
  /**
   * Root of the header tree; bind casts it to RelativeLayout, so the layout must use one at its
   * top.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  private LayoutAdDialogHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, leaving the returned root unattached
   * and without parent-derived layout params.
   */
  @NonNull
  public static LayoutAdDialogHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation uses parent only to build layout params; the root joins parent through addView when
   * attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static LayoutAdDialogHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ad_dialog_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdDialogHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A single required child means id always equals iv_back when the block exits.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // A root of a type other than RelativeLayout throws ClassCastException here even though
      // iv_back was found.
      return new LayoutAdDialogHeaderBinding((RelativeLayout) rootView, ivBack);
    }
    // Turns the id into its full resource name, such as com.garnenix.us.maga:id/iv_back, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
