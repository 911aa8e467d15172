/*
 * View binding for the activity_bind_phone layout that gathers nine child views, three of them
 * custom widget types, into public final fields. inflate builds the tree and hands it to bind,
 * which looks the views up in a fixed order and stops at the first one missing, throwing a
 * NullPointerException with its resource name. Any instance it returns therefore holds only
 * non-null views on a ConstraintLayout root.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.login.EditPhoneNumberView;
import com.garnenix.us.maga.ui.widget.login.EditSMSView;
import com.garnenix.us.maga.ui.widget.toolbar.CommonNavBar;

public final class ActivityBindPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bindDesc;

  @NonNull
  public final TextView bindTitle;

  @NonNull
  public final LinearLayout llStartContainer;

  @NonNull
  public final TextView loginErrorHint;

  @NonNull
  public final CommonNavBar loginHeaderBar;

  @NonNull
  public final EditPhoneNumberView phoneNumberEdit;

  @NonNull
  public final TextView qaCheck;

  @NonNull
  public final EditSMSView smsEdit;

  @NonNull
  public final TextView tvOk;

  /**
   * Private and reached only from bind; the parameter order must match that call exactly, because
   * several parameters share the type TextView and a swap would still compile.
   */
  private ActivityBindPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bindDesc,
      @NonNull TextView bindTitle, @NonNull LinearLayout llStartContainer,
      @NonNull TextView loginErrorHint, @NonNull CommonNavBar loginHeaderBar,
      @NonNull EditPhoneNumberView phoneNumberEdit, @NonNull TextView qaCheck,
      @NonNull EditSMSView smsEdit, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.bindDesc = bindDesc;
    this.bindTitle = bindTitle;
    this.llStartContainer = llStartContainer;
    this.loginErrorHint = loginErrorHint;
    this.loginHeaderBar = loginHeaderBar;
    this.phoneNumberEdit = phoneNumberEdit;
    this.qaCheck = qaCheck;
    this.smsEdit = smsEdit;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root is returned; attachToParent true with a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first null one decides the message: with both qaCheck and
    // smsEdit absent, the exception names qaCheck because its check comes first.
    missingId: {
      id = R.id.bindDesc;
      TextView bindDesc = ViewBindings.findChildViewById(rootView, id);
      if (bindDesc == null) {
        break missingId;
      }

      id = R.id.bindTitle;
      TextView bindTitle = ViewBindings.findChildViewById(rootView, id);
      if (bindTitle == null) {
        break missingId;
      }

      id = R.id.ll_start_container;
      LinearLayout llStartContainer = ViewBindings.findChildViewById(rootView, id);
      if (llStartContainer == null) {
        break missingId;
      }

      id = R.id.login_error_hint;
      TextView loginErrorHint = ViewBindings.findChildViewById(rootView, id);
      if (loginErrorHint == null) {
        break missingId;
      }

      id = R.id.login_header_bar;
      // findChildViewById is generic, so the cast to CommonNavBar happens at this assignment; a
      // view with this id but another class throws ClassCastException instead of the missing-view
      // exception, and the two custom edit views below behave the same.
      CommonNavBar loginHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (loginHeaderBar == null) {
        break missingId;
      }

      id = R.id.phone_number_edit;
      EditPhoneNumberView phoneNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEdit == null) {
        break missingId;
      }

      id = R.id.qaCheck;
      TextView qaCheck = ViewBindings.findChildViewById(rootView, id);
      if (qaCheck == null) {
        break missingId;
      }

      id = R.id.sms_edit;
      EditSMSView smsEdit = ViewBindings.findChildViewById(rootView, id);
      if (smsEdit == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      return new ActivityBindPhoneBinding((ConstraintLayout) rootView, bindDesc, bindTitle,
          llStartContainer, loginErrorHint, loginHeaderBar, phoneNumberEdit, qaCheck, smsEdit,
          tvOk);
    }
    // Reached only after a break, because on success the return inside the block runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
