/*
 * Wraps the dialog_app_force_update layout so callers reach its OK button, close view, two text
 * views and an embedded download-progress section through typed fields instead of repeated
 * lookups. Both inflate overloads create the view tree and hand it to bind. bind finds every
 * required child, binds the nested progress section with its own binding class, then builds the
 * instance; a tree inflated elsewhere can go straight to bind. Every field is set once in the
 * private constructor, so bind either returns a complete binding or throws.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class DialogAppForceUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final View dialogClose;

  @NonNull
  public final TextView dialogMessage;

  /**
   * Not a plain view but a second binding over the included progress layout, giving access to its
   * progress bar and two text views.
   */
  @NonNull
  public final DialogUpgradeApkDownloadingViewBinding dialogProgressView;

  @NonNull
  public final TextView tvDesc;

  private DialogAppForceUpdateBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull View dialogClose, @NonNull TextView dialogMessage,
      @NonNull DialogUpgradeApkDownloadingViewBinding dialogProgressView,
      @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.dialogClose = dialogClose;
    this.dialogMessage = dialogMessage;
    this.dialogProgressView = dialogProgressView;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppForceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place getRoot into a
    // dialog or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true the root is added just below, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.dialog_app_force_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppForceUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      View dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_progress_view;
      View dialogProgressView = ViewBindings.findChildViewById(rootView, id);
      if (dialogProgressView == null) {
        break missingId;
      }
      // The nested bind does its own lookups; if one of its children is absent it throws naming
      // that child, and the tvDesc lookup never runs.
      DialogUpgradeApkDownloadingViewBinding binddialogProgressView = DialogUpgradeApkDownloadingViewBinding.bind(dialogProgressView);

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new DialogAppForceUpdateBinding((LinearLayout) rootView, btnOk, dialogClose,
          dialogMessage, binddialogProgressView, tvDesc);
    }
    // id still holds the id of the lookup that returned null, so the message names the first
    // missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
