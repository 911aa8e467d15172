/*
 * Holds typed references to the views of the pop_common layout so callers can reach them without
 * looking them up again. inflate builds the layout and hands its root to bind. bind looks up each
 * required child by id and stops at the first one that is absent, throwing an exception that names
 * it. When every child is found, bind passes them all to the private constructor, which stores
 * them in final fields set once per binding.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class PopCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same LinearLayout object as rootView, because bind passes the cast root for both
   * arguments, so alertDlgRoot and getRoot() return one view.
   */
  @NonNull
  public final LinearLayout alertDlgRoot;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout customReportContainer;

  @NonNull
  public final LinearLayout llInputContent;

  @NonNull
  public final ImageView reportBack;

  @NonNull
  public final EditText reportEdit;

  @NonNull
  public final TextView sendReport;

  @NonNull
  public final TextView tvInputCount;

  private PopCommonBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout alertDlgRoot,
      @NonNull LinearLayout container, @NonNull LinearLayout customReportContainer,
      @NonNull LinearLayout llInputContent, @NonNull ImageView reportBack,
      @NonNull EditText reportEdit, @NonNull TextView sendReport, @NonNull TextView tvInputCount) {
    this.rootView = rootView;
    this.alertDlgRoot = alertDlgRoot;
    this.container = container;
    this.customReportContainer = customReportContainer;
    this.llInputContent = llInputContent;
    this.reportBack = reportBack;
    this.reportEdit = reportEdit;
    this.sendReport = sendReport;
    this.tvInputCount = tvInputCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by addView below. The
    // parent still supplies layout params during inflation, while the attach step stays under
    // attachToParent. Passing attachToParent as true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.pop_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopCommonBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress. Each step sets it before searching, so after a
    // break it names the first view that was not found.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than with a missing-id error.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.customReportContainer;
      LinearLayout customReportContainer = ViewBindings.findChildViewById(rootView, id);
      if (customReportContainer == null) {
        break missingId;
      }

      id = R.id.ll_input_content;
      LinearLayout llInputContent = ViewBindings.findChildViewById(rootView, id);
      if (llInputContent == null) {
        break missingId;
      }

      id = R.id.reportBack;
      ImageView reportBack = ViewBindings.findChildViewById(rootView, id);
      if (reportBack == null) {
        break missingId;
      }

      id = R.id.reportEdit;
      EditText reportEdit = ViewBindings.findChildViewById(rootView, id);
      if (reportEdit == null) {
        break missingId;
      }

      id = R.id.sendReport;
      TextView sendReport = ViewBindings.findChildViewById(rootView, id);
      if (sendReport == null) {
        break missingId;
      }

      id = R.id.tv_input_count;
      TextView tvInputCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInputCount == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; rootView is passed both as the root and as
      // alertDlgRoot.
      return new PopCommonBinding((LinearLayout) rootView, root, container, customReportContainer,
          llInputContent, reportBack, reportEdit, sendReport, tvInputCount);
    }
    // For example, if container through reportBack are found but reportEdit is not, id still
    // equals R.id.reportEdit, so getResourceName gives that view's full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
