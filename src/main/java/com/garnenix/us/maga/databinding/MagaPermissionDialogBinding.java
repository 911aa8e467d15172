/*
 * Binds the five views of the maga_permission_dialog layout: an OK button, a close image, a
 * RecyclerView of items and two text views. inflate builds the tree and passes the root to bind.
 * bind finds each view by id in the order btn_ok, dialog_close, dialog_items, dialog_message,
 * tv_custom_message, then casts the root to LinearLayout. The first id that is not found stops
 * binding with a NullPointerException that names it.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class MagaPermissionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView dialogClose;

  /**
   * Only the reference is held; this class sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView dialogItems;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView tvCustomMessage;

  private MagaPermissionDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull ImageView dialogClose, @NonNull RecyclerView dialogItems,
      @NonNull TextView dialogMessage, @NonNull TextView tvCustomMessage) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.dialogClose = dialogClose;
    this.dialogItems = dialogItems;
    this.dialogMessage = dialogMessage;
    this.tvCustomMessage = tvCustomMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagaPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagaPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true and then adds the view itself, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.maga_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagaPermissionDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in declaration order; if btn_ok and dialog_message are both absent, the
    // exception reports btn_ok only.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      ImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialog_items;
      RecyclerView dialogItems = ViewBindings.findChildViewById(rootView, id);
      if (dialogItems == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.tv_custom_message;
      TextView tvCustomMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new MagaPermissionDialogBinding((LinearLayout) rootView, btnOk, dialogClose,
          dialogItems, dialogMessage, tvCustomMessage);
    }
    // getResourceName converts the int id into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
