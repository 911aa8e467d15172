/*
 * Binds layout_login_password_edit, a ConstraintLayout root holding an EditText
 * login_way_password_edit and an ImageView tb_login_password_visible. inflate builds the tree,
 * optionally attaches it to parent, and calls bind, which requires both children and wraps them
 * with the root; if either is absent binding throws a NullPointerException naming the missing id.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class LayoutLoginPasswordEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText loginWayPasswordEdit;

  @NonNull
  public final ImageView tbLoginPasswordVisible;

  private LayoutLoginPasswordEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText loginWayPasswordEdit, @NonNull ImageView tbLoginPasswordVisible) {
    this.rootView = rootView;
    this.loginWayPasswordEdit = loginWayPasswordEdit;
    this.tbLoginPasswordVisible = tbLoginPasswordVisible;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginPasswordEditBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument overload yields an unattached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginPasswordEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps parent-derived layout params while letting
    // the caller choose attachment; parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.layout_login_password_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginPasswordEditBinding bind(@NonNull View rootView) {
    int id;
    // The EditText is checked before the ImageView, so a layout lacking both reports
    // login_way_password_edit.
    missingId: {
      id = R.id.login_way_password_edit;
      EditText loginWayPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (loginWayPasswordEdit == null) {
        break missingId;
      }

      id = R.id.tb_login_password_visible;
      ImageView tbLoginPasswordVisible = ViewBindings.findChildViewById(rootView, id);
      if (tbLoginPasswordVisible == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children are found, so a wrong root
      // type with missing children reports the missing id instead of a ClassCastException.
      return new LayoutLoginPasswordEditBinding((ConstraintLayout) rootView, loginWayPasswordEdit,
          tbLoginPasswordVisible);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
