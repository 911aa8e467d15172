/*
 * Binds layout_ad_report_item, exposing an ivCheckbox ImageView and a tvName TextView under a
 * RelativeLayout root. Both inflate overloads inflate the layout and delegate to bind, which
 * resolves ivCheckbox and then tvName by id. It returns a binding holding both once they are
 * found; otherwise it throws a NullPointerException naming the first missing id by its full
 * resource name.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class LayoutAdReportItemBinding implements ViewBinding {
  /**
   * Root of the item tree; bind casts the given View to RelativeLayout before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final TextView tvName;

  private LayoutAdReportItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCheckbox, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCheckbox = ivCheckbox;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the caller receives a detached root to add wherever it is
   * needed.
   */
  @NonNull
  public static LayoutAdReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent guides only the layout params during inflation; the root is added to it afterwards when
   * attachToParent is true, and that path needs parent to be non-null.
   */
  @NonNull
  public static LayoutAdReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ad_report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdReportItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // iv_checkbox is looked up before tv_name, so a layout lacking both reports iv_checkbox.
    missingId: {
      id = R.id.iv_checkbox;
      ImageView ivCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckbox == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after both children are found; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new LayoutAdReportItemBinding((RelativeLayout) rootView, ivCheckbox, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
