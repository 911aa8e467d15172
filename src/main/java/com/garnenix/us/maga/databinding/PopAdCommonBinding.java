/*
 * Binds the pop_ad_common layout: a LinearLayout root holding a RecyclerView, a report section
 * with an edit field, back and send controls, a counter, a scroll view and an
 * InterceptLinearLayout. inflate creates the tree and delegates to bind, which may also wrap an
 * existing tree. bind resolves all eight children in a fixed order and throws a
 * NullPointerException naming the first one absent. A returned instance therefore has every public
 * field non-null. The root is exposed both through getRoot and as alertDlgRoot.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.InterceptLinearLayout;

public final class PopAdCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alertDlgRoot;

  /**
   * Typed here as a RecyclerView, although other layouts in this package use the same id for a
   * RelativeLayout; each binding casts to the type in its own layout.
   */
  @NonNull
  public final RecyclerView container;

  @NonNull
  public final LinearLayout customReportContainer;

  /**
   * A class from this application's widget package; the lookup casts to it, so the layout must use
   * that exact class or a subclass.
   */
  @NonNull
  public final InterceptLinearLayout llInputContent;

  @NonNull
  public final ImageView reportBack;

  @NonNull
  public final EditText reportEdit;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView sendReport;

  @NonNull
  public final TextView tvInputCount;

  private PopAdCommonBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout alertDlgRoot,
      @NonNull RecyclerView container, @NonNull LinearLayout customReportContainer,
      @NonNull InterceptLinearLayout llInputContent, @NonNull ImageView reportBack,
      @NonNull EditText reportEdit, @NonNull ScrollView scroll, @NonNull TextView sendReport,
      @NonNull TextView tvInputCount) {
    this.rootView = rootView;
    this.alertDlgRoot = alertDlgRoot;
    this.container = container;
    this.customReportContainer = customReportContainer;
    this.llInputContent = llInputContent;
    this.reportBack = reportBack;
    this.reportEdit = reportEdit;
    this.scroll = scroll;
    this.sendReport = sendReport;
    this.tvInputCount = tvInputCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAdCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAdCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; attaching is done by
    // addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_ad_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAdCommonBinding bind(@NonNull View rootView) {
    // Looks up each required child; on a miss, id holds the id of the missing view.
    int id;
    missingId: {
      // Taken from the root by a cast because findChildViewById only searches descendants; a root
      // that is not a LinearLayout throws ClassCastException.
      LinearLayout alertDlgRoot = (LinearLayout) rootView;

      id = R.id.container;
      // The lookup order fixes which id is reported when several views are missing; here container
      // is checked first.
      RecyclerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.custom_report_container;
      LinearLayout customReportContainer = ViewBindings.findChildViewById(rootView, id);
      if (customReportContainer == null) {
        break missingId;
      }

      id = R.id.ll_input_content;
      InterceptLinearLayout llInputContent = ViewBindings.findChildViewById(rootView, id);
      if (llInputContent == null) {
        break missingId;
      }

      id = R.id.report_back;
      ImageView reportBack = ViewBindings.findChildViewById(rootView, id);
      if (reportBack == null) {
        break missingId;
      }

      id = R.id.report_edit;
      // A non-EditText view carrying this id fails at this assignment with ClassCastException
      // instead of a null result.
      EditText reportEdit = ViewBindings.findChildViewById(rootView, id);
      if (reportEdit == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.send_report;
      TextView sendReport = ViewBindings.findChildViewById(rootView, id);
      if (sendReport == null) {
        break missingId;
      }

      id = R.id.tv_input_count;
      TextView tvInputCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInputCount == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; rootView fills both the root and the
      // alertDlgRoot slots.
      return new PopAdCommonBinding((LinearLayout) rootView, alertDlgRoot, container,
          customReportContainer, llInputContent, reportBack, reportEdit, scroll, sendReport,
          tvInputCount);
    }
    // Reached only after a break, when id holds the first unresolved child; getResourceName maps
    // it to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
