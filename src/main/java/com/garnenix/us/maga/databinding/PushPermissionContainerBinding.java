/*
 * Binds the push permission layout, whose root is a FrameLayout, to five required child views held
 * as typed final fields. inflate builds the tree and passes its root to bind. bind looks up each
 * id in order and throws a NullPointerException naming the first one not found; otherwise it casts
 * the root and builds the binding.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.emoji.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PushPermissionContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final TextView desc;

  @NonNull
  public final FrameLayout dialogBg;

  @NonNull
  public final TextView title;

  private PushPermissionContainerBinding(@NonNull FrameLayout rootView, @NonNull TextView btnOk,
      @NonNull AppCompatImageView close, @NonNull TextView desc, @NonNull FrameLayout dialogBg,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.close = close;
    this.desc = desc;
    this.dialogBg = dialogBg;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushPermissionContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushPermissionContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches with addView afterwards, so the returned
    // view is this layout's root. A null parent combined with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.push_permission_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushPermissionContainerBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, so the error after a break names the missing view.
    int id;
    missingId: {
      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.dialog_bg;
      // dialogBg is a FrameLayout like the root, but it is a separate child found by id, not the
      // view that getRoot returns.
      FrameLayout dialogBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogBg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a FrameLayout.
      return new PushPermissionContainerBinding((FrameLayout) rootView, btnOk, close, desc, dialogBg,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
