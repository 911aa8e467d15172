/*
 * Holds typed references to the views of the layout_user_report_top_pop_window layout, so callers
 * can reach them without repeating id lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind finds fourteen child views by id and passes them, with the root, to
 * the private constructor. The binding only holds references; the views belong to whatever
 * hierarchy the root is attached to. If the layout lacks any of the fourteen ids, bind throws
 * instead of returning a partly filled binding.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class LayoutUserReportTopPopWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView block;

  @NonNull
  public final AppCompatTextView comment;

  /**
   * Typed as plain View, like reasonBack, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View inputBack;

  @NonNull
  public final AppCompatTextView inputConfirm;

  @NonNull
  public final AppCompatTextView inputCount;

  /**
   * The only editable view in this binding; the other text fields are AppCompatTextView.
   */
  @NonNull
  public final AppCompatEditText inputEdit;

  @NonNull
  public final AppCompatTextView inputTitle;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView post;

  @NonNull
  public final AppCompatTextView profile;

  @NonNull
  public final View reasonBack;

  @NonNull
  public final LinearLayout reasonContainer;

  @NonNull
  public final AppCompatTextView reasonTitle;

  @NonNull
  public final AppCompatTextView report;

  private LayoutUserReportTopPopWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView block, @NonNull AppCompatTextView comment,
      @NonNull View inputBack, @NonNull AppCompatTextView inputConfirm,
      @NonNull AppCompatTextView inputCount, @NonNull AppCompatEditText inputEdit,
      @NonNull AppCompatTextView inputTitle, @NonNull AppCompatTextView message,
      @NonNull AppCompatTextView post, @NonNull AppCompatTextView profile,
      @NonNull View reasonBack, @NonNull LinearLayout reasonContainer,
      @NonNull AppCompatTextView reasonTitle, @NonNull AppCompatTextView report) {
    this.rootView = rootView;
    this.block = block;
    this.comment = comment;
    this.inputBack = inputBack;
    this.inputConfirm = inputConfirm;
    this.inputCount = inputCount;
    this.inputEdit = inputEdit;
    this.inputTitle = inputTitle;
    this.message = message;
    this.post = post;
    this.profile = profile;
    this.reasonBack = reasonBack;
    this.reasonContainer = reasonContainer;
    this.reasonTitle = reasonTitle;
    this.report = report;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserReportTopPopWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is attached
    // nowhere; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserReportTopPopWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because the view is inflated unattached and
    // added afterwards when requested; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_user_report_top_pop_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserReportTopPopWindowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so the order of lookups decides which id is
    // reported; for example, if both comment and report are missing, the exception names comment.
    missingId: {
      id = R.id.block;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no descendant has this id or when rootView is not a ViewGroup.
      AppCompatTextView block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.comment;
      AppCompatTextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.inputBack;
      View inputBack = ViewBindings.findChildViewById(rootView, id);
      if (inputBack == null) {
        break missingId;
      }

      id = R.id.inputConfirm;
      AppCompatTextView inputConfirm = ViewBindings.findChildViewById(rootView, id);
      if (inputConfirm == null) {
        break missingId;
      }

      id = R.id.inputCount;
      AppCompatTextView inputCount = ViewBindings.findChildViewById(rootView, id);
      if (inputCount == null) {
        break missingId;
      }

      id = R.id.inputEdit;
      AppCompatEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.inputTitle;
      AppCompatTextView inputTitle = ViewBindings.findChildViewById(rootView, id);
      if (inputTitle == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.post;
      AppCompatTextView post = ViewBindings.findChildViewById(rootView, id);
      if (post == null) {
        break missingId;
      }

      id = R.id.profile;
      AppCompatTextView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.reasonBack;
      View reasonBack = ViewBindings.findChildViewById(rootView, id);
      if (reasonBack == null) {
        break missingId;
      }

      id = R.id.reasonContainer;
      LinearLayout reasonContainer = ViewBindings.findChildViewById(rootView, id);
      if (reasonContainer == null) {
        break missingId;
      }

      id = R.id.reasonTitle;
      AppCompatTextView reasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (reasonTitle == null) {
        break missingId;
      }

      id = R.id.report;
      AppCompatTextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new LayoutUserReportTopPopWindowBinding((ConstraintLayout) rootView, block, comment,
          inputBack, inputConfirm, inputCount, inputEdit, inputTitle, message, post, profile,
          reasonBack, reasonContainer, reasonTitle, report);
    }
    // Turns the int id into its package:type/name resource string, so the message names the view,
    // for example one ending in id/inputEdit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
