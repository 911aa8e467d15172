/*
 * Gives typed access to the eight views of the layout_push_alert_dialog layout, whose root is a
 * RelativeLayout. Either inflate overload creates the layout detached, optionally adds it to a
 * parent, and hands the root to bind. bind finds each required child and fails at once if any is
 * absent. All fields are final and set once by the private constructor, so a binding only comes
 * from bind.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class LayoutPushAlertDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View btnDivide;

  @NonNull
  public final AppCompatTextView desc;

  @NonNull
  public final View descDivide;

  @NonNull
  public final AppCompatTextView dialogAllow;

  @NonNull
  public final AppCompatImageView dialogClose;

  @NonNull
  public final AppCompatTextView dialogNoAllow;

  @NonNull
  public final FrameLayout head;

  @NonNull
  public final AppCompatTextView title;

  private LayoutPushAlertDialogBinding(@NonNull RelativeLayout rootView, @NonNull View btnDivide,
      @NonNull AppCompatTextView desc, @NonNull View descDivide,
      @NonNull AppCompatTextView dialogAllow, @NonNull AppCompatImageView dialogClose,
      @NonNull AppCompatTextView dialogNoAllow, @NonNull FrameLayout head,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.btnDivide = btnDivide;
    this.desc = desc;
    this.descDivide = descDivide;
    this.dialogAllow = dialogAllow;
    this.dialogClose = dialogClose;
    this.dialogNoAllow = dialogNoAllow;
    this.head = head;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPushAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root gets no layout params from a
    // parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPushAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so inflate returns the layout's own root rather
    // than parent; parent, when given, only supplies layout params. Attaching is done separately
    // below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_push_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPushAlertDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_divide;
      View btnDivide = ViewBindings.findChildViewById(rootView, id);
      if (btnDivide == null) {
        break missingId;
      }

      id = R.id.desc;
      AppCompatTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.desc_divide;
      View descDivide = ViewBindings.findChildViewById(rootView, id);
      if (descDivide == null) {
        break missingId;
      }

      id = R.id.dialog_allow;
      AppCompatTextView dialogAllow = ViewBindings.findChildViewById(rootView, id);
      if (dialogAllow == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      AppCompatImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialog_no_allow;
      AppCompatTextView dialogNoAllow = ViewBindings.findChildViewById(rootView, id);
      if (dialogNoAllow == null) {
        break missingId;
      }

      id = R.id.head;
      FrameLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast happens only after every lookup succeeds, so a root that is not a RelativeLayout
      // throws ClassCastException instead of the missing-view exception.
      return new LayoutPushAlertDialogBinding((RelativeLayout) rootView, btnDivide, desc, descDivide,
          dialogAllow, dialogClose, dialogNoAllow, head, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
