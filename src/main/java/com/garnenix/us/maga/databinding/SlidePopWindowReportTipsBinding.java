/*
 * Binds the slide_pop_window_report_tips layout, a LinearLayout root holding the add_block,
 * block_txt and report views. inflate builds the tree and hands it to bind. bind looks the three
 * children up in order and casts the root for alertDlgRoot. Any missing child makes bind throw a
 * NullPointerException naming its id instead of returning a partial binding.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class SlidePopWindowReportTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addBlock;

  /**
   * Set to the root view itself, not to a looked-up child.
   */
  @NonNull
  public final LinearLayout alertDlgRoot;

  @NonNull
  public final AppCompatTextView blockTxt;

  @NonNull
  public final LinearLayout report;

  private SlidePopWindowReportTipsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addBlock, @NonNull LinearLayout alertDlgRoot,
      @NonNull AppCompatTextView blockTxt, @NonNull LinearLayout report) {
    this.rootView = rootView;
    this.addBlock = addBlock;
    this.alertDlgRoot = alertDlgRoot;
    this.blockTxt = blockTxt;
    this.report = report;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidePopWindowReportTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null; otherwise the parent only provides layout
   * params, because inflation itself never attaches.
   */
  @NonNull
  public static SlidePopWindowReportTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slide_pop_window_report_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidePopWindowReportTipsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here to the throw, with id still set to that lookup's id.
    missingId: {
      id = R.id.add_block;
      LinearLayout addBlock = ViewBindings.findChildViewById(rootView, id);
      if (addBlock == null) {
        break missingId;
      }

      // The cast comes after add_block is found, so a missing add_block is reported before a root
      // of the wrong type is detected.
      LinearLayout alertDlgRoot = (LinearLayout) rootView;

      id = R.id.block_txt;
      AppCompatTextView blockTxt = ViewBindings.findChildViewById(rootView, id);
      if (blockTxt == null) {
        break missingId;
      }

      id = R.id.report;
      LinearLayout report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      return new SlidePopWindowReportTipsBinding((LinearLayout) rootView, addBlock, alertDlgRoot,
          blockTxt, report);
    }
    // For example, if block_txt is absent, id equals R.id.block_txt here and the message ends with
    // that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
