/*
 * Binds the item_report_text layout, whose root is itself a TextView. The root and reportItem
 * field therefore refer to the same object. No child lookup is done: bind rejects null, then casts
 * the given view for both roles, so writing text through reportItem changes the root view.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.garnenix.us.maga.R;

public final class ItemReportTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView reportItem;

  private ItemReportTextBinding(@NonNull TextView rootView, @NonNull TextView reportItem) {
    this.rootView = rootView;
    this.reportItem = reportItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only decides the LayoutParams type. Attachment happens through addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_report_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportTextBinding bind(@NonNull View rootView) {
    // No lookup dereferences rootView, so this explicit check is what stops a null from passing
    // the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // reportItem is the root view itself, not a descendant. A root that is not a TextView throws
    // ClassCastException here.
    TextView reportItem = (TextView) rootView;

    return new ItemReportTextBinding((TextView) rootView, reportItem);
  }
}
