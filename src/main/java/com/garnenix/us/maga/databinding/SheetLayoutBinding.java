/*
 * Wraps the sheet_layout layout, whose root is itself an MMSheetLayout, so no children are looked
 * up. The root is exposed twice, through getRoot and as sheetLayout. Inflation routes through
 * bind, which only checks for null and casts.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.sheet.MMSheetLayout;

public final class SheetLayoutBinding implements ViewBinding {
  @NonNull
  private final MMSheetLayout rootView;

  /**
   * Same object as rootView; no id lookup is made for it.
   */
  @NonNull
  public final MMSheetLayout sheetLayout;

  private SheetLayoutBinding(@NonNull MMSheetLayout rootView, @NonNull MMSheetLayout sheetLayout) {
    this.rootView = rootView;
    this.sheetLayout = sheetLayout;
  }

  @Override
  @NonNull
  public MMSheetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetLayoutBinding bind(@NonNull View rootView) {
    // The explicit check reports a null root by parameter name, since this bind makes no lookup
    // that would fail on it first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is any other view type.
    MMSheetLayout sheetLayout = (MMSheetLayout) rootView;

    return new SheetLayoutBinding((MMSheetLayout) rootView, sheetLayout);
  }
}
