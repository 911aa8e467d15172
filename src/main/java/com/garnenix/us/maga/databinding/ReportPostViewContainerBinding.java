/*
 * Holds typed references to the views of the report_post_view_container layout, so callers reach
 * them without repeated lookups. Both inflate overloads end in bind. bind casts the root to
 * LinearLayout and finds sixteen child views by id in a fixed order. It then passes them all to
 * the private constructor. If any lookup fails, bind stops at that id and throws a
 * NullPointerException naming the resource, so a returned binding has every final field set.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ReportPostViewContainerBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; kept private so callers reach it only through
   * that method.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root view, not a separate child: bind assigns it from the cast root rather
   * than from an id lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout customReportContainer;

  @NonNull
  public final ImageView dislikeClose;

  @NonNull
  public final LinearLayout dislikeContainer;

  @NonNull
  public final TextView dislikeTitle;

  @NonNull
  public final ImageView ivReportInto;

  @NonNull
  public final LinearLayout llInputContent;

  @NonNull
  public final ImageView reportBack;

  @NonNull
  public final RelativeLayout reportContainer;

  @NonNull
  public final LinearLayout reportContainerHead;

  @NonNull
  public final LinearLayout reportContent;

  @NonNull
  public final AppCompatEditText reportEdit;

  @NonNull
  public final TextView reportHashTag;

  @NonNull
  public final RecyclerView reportTypeList;

  @NonNull
  public final TextView sendCustomReport;

  @NonNull
  public final TextView sendReport;

  @NonNull
  public final TextView tvInputCount;

  /**
   * Private so that instances come only from bind, which has already checked each looked-up view
   * for null.
   */
  private ReportPostViewContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull LinearLayout customReportContainer,
      @NonNull ImageView dislikeClose, @NonNull LinearLayout dislikeContainer,
      @NonNull TextView dislikeTitle, @NonNull ImageView ivReportInto,
      @NonNull LinearLayout llInputContent, @NonNull ImageView reportBack,
      @NonNull RelativeLayout reportContainer, @NonNull LinearLayout reportContainerHead,
      @NonNull LinearLayout reportContent, @NonNull AppCompatEditText reportEdit,
      @NonNull TextView reportHashTag, @NonNull RecyclerView reportTypeList,
      @NonNull TextView sendCustomReport, @NonNull TextView sendReport,
      @NonNull TextView tvInputCount) {
    this.rootView = rootView;
    this.container = container;
    this.customReportContainer = customReportContainer;
    this.dislikeClose = dislikeClose;
    this.dislikeContainer = dislikeContainer;
    this.dislikeTitle = dislikeTitle;
    this.ivReportInto = ivReportInto;
    this.llInputContent = llInputContent;
    this.reportBack = reportBack;
    this.reportContainer = reportContainer;
    this.reportContainerHead = reportContainerHead;
    this.reportContent = reportContent;
    this.reportEdit = reportEdit;
    this.reportHashTag = reportHashTag;
    this.reportTypeList = reportTypeList;
    this.sendCustomReport = sendCustomReport;
    this.sendReport = sendReport;
    this.tvInputCount = tvInputCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static ReportPostViewContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent only supplies layout params during inflation, because attachToRoot is passed as
   * false; attaching is done afterward with addView. When attachToParent is true, parent must be
   * non-null or addView throws.
   */
  @NonNull
  public static ReportPostViewContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.report_post_view_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree already built from this layout, not only one made by inflate; rootView
   * must be a LinearLayout or the first cast throws ClassCastException.
   */
  @NonNull
  public static ReportPostViewContainerBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that, after a break, the throw below can name the view
    // that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor call and
    // falling through to the throw; success returns from inside the block.
    missingId: {
      // The root doubles as the container field, so this cast checks the root's type before any
      // child lookup.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.custom_report_container;
      // findChildViewById returns null when no view with this id exists under the root, which is
      // the signal to stop; since lookups run in this order, with two ids missing only the earlier
      // one is reported.
      LinearLayout customReportContainer = ViewBindings.findChildViewById(rootView, id);
      if (customReportContainer == null) {
        break missingId;
      }

      id = R.id.dislike_close;
      ImageView dislikeClose = ViewBindings.findChildViewById(rootView, id);
      if (dislikeClose == null) {
        break missingId;
      }

      id = R.id.dislike_container;
      LinearLayout dislikeContainer = ViewBindings.findChildViewById(rootView, id);
      if (dislikeContainer == null) {
        break missingId;
      }

      id = R.id.dislike_title;
      TextView dislikeTitle = ViewBindings.findChildViewById(rootView, id);
      if (dislikeTitle == null) {
        break missingId;
      }

      id = R.id.iv_report_into;
      ImageView ivReportInto = ViewBindings.findChildViewById(rootView, id);
      if (ivReportInto == null) {
        break missingId;
      }

      id = R.id.ll_input_content;
      LinearLayout llInputContent = ViewBindings.findChildViewById(rootView, id);
      if (llInputContent == null) {
        break missingId;
      }

      id = R.id.report_back;
      ImageView reportBack = ViewBindings.findChildViewById(rootView, id);
      if (reportBack == null) {
        break missingId;
      }

      id = R.id.report_container;
      RelativeLayout reportContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportContainer == null) {
        break missingId;
      }

      id = R.id.report_container_head;
      LinearLayout reportContainerHead = ViewBindings.findChildViewById(rootView, id);
      if (reportContainerHead == null) {
        break missingId;
      }

      id = R.id.report_content;
      LinearLayout reportContent = ViewBindings.findChildViewById(rootView, id);
      if (reportContent == null) {
        break missingId;
      }

      id = R.id.report_edit;
      AppCompatEditText reportEdit = ViewBindings.findChildViewById(rootView, id);
      if (reportEdit == null) {
        break missingId;
      }

      id = R.id.report_hash_tag;
      TextView reportHashTag = ViewBindings.findChildViewById(rootView, id);
      if (reportHashTag == null) {
        break missingId;
      }

      id = R.id.report_type_list;
      RecyclerView reportTypeList = ViewBindings.findChildViewById(rootView, id);
      if (reportTypeList == null) {
        break missingId;
      }

      id = R.id.send_custom_report;
      TextView sendCustomReport = ViewBindings.findChildViewById(rootView, id);
      if (sendCustomReport == null) {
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

      // Reached only when all sixteen lookups succeeded; the cast rootView and container are the
      // same object, passed once as the private root and once as the public field.
      return new ReportPostViewContainerBinding((LinearLayout) rootView, container,
          customReportContainer, dislikeClose, dislikeContainer, dislikeTitle, ivReportInto,
          llInputContent, reportBack, reportContainer, reportContainerHead, reportContent,
          reportEdit, reportHashTag, reportTypeList, sendCustomReport, sendReport, tvInputCount);
    }
    // id still holds the id whose lookup failed, e.g. R.id.report_edit if every earlier view was
    // found but that one was not; getResourceName turns it into its package:type/name string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
