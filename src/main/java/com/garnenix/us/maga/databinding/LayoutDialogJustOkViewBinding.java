/*
 * Binds the confirm-only dialog layout, a FrameLayout with a message and a confirm text view, to
 * an object exposing both as final fields. Inflation hands the new view to bind, which checks
 * dialog_confirm, then dialog_msg, and throws naming the first absent id.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class LayoutDialogJustOkViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView dialogConfirm;

  @NonNull
  public final TextView dialogMsg;

  /**
   * Reached only from bind once both views exist.
   */
  private LayoutDialogJustOkViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView dialogConfirm, @NonNull TextView dialogMsg) {
    this.rootView = rootView;
    this.dialogConfirm = dialogConfirm;
    this.dialogMsg = dialogMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogJustOkViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogJustOkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. Attaching is done next, and true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.layout_dialog_just_ok_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogJustOkViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dialog_confirm;
      TextView dialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_msg;
      TextView dialogMsg = ViewBindings.findChildViewById(rootView, id);
      if (dialogMsg == null) {
        break missingId;
      }

      // Needs the top view to be a FrameLayout, or the cast throws ClassCastException.
      return new LayoutDialogJustOkViewBinding((FrameLayout) rootView, dialogConfirm, dialogMsg);
    }
    // If both views are absent, dialog_confirm was checked first, so it is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
