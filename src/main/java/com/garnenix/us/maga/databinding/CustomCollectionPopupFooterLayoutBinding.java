/*
 * Wraps the root LinearLayout of the custom_collection_popup_footer_layout layout and exposes no
 * child views, so binding needs no id lookups.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garnenix.us.maga.R;

public final class CustomCollectionPopupFooterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CustomCollectionPopupFooterLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCollectionPopupFooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCollectionPopupFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The root is attached by addView below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_collection_popup_footer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCollectionPopupFooterLayoutBinding bind(@NonNull View rootView) {
    // With no child lookups to fail on a null root, this check gives the null case its own
    // NullPointerException, carrying the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here.
    return new CustomCollectionPopupFooterLayoutBinding((LinearLayout) rootView);
  }
}
