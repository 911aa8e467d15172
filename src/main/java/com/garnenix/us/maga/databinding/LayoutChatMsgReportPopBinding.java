/*
 * Binds the layout_chat_msg_report_pop layout, a ConstraintLayout root with three
 * AppCompatTextView entries: copy, delete and report. inflate produces the tree and hands it to
 * bind, which finds the three views in that order and throws a NullPointerException naming the
 * first missing id. An instance only holds references; it sets no listeners and changes no view
 * state.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class LayoutChatMsgReportPopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView copy;

  @NonNull
  public final AppCompatTextView delete;

  @NonNull
  public final AppCompatTextView report;

  private LayoutChatMsgReportPopBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView copy, @NonNull AppCompatTextView delete,
      @NonNull AppCompatTextView report) {
    this.rootView = rootView;
    this.copy = copy;
    this.delete = delete;
    this.report = report;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatMsgReportPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is neither attached nor given layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatMsgReportPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout's root for bind. With a
    // parent it would return parent instead.
    View root = inflater.inflate(R.layout.layout_chat_msg_report_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatMsgReportPopBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // If copy and report are both absent, the message names copy, since copy is checked first.
    missingId: {
      id = R.id.copy;
      AppCompatTextView copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.delete;
      AppCompatTextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.report;
      AppCompatTextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, and only after all three
      // lookups have passed.
      return new LayoutChatMsgReportPopBinding((ConstraintLayout) rootView, copy, delete, report);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
