/*
 * Binds the views of the activity_reset_password layout to typed fields. inflate creates the view
 * tree and hands the root to bind, which resolves 15 children by ID in a fixed order. It builds
 * the binding only if all of them exist, and otherwise throws with the name of the first missing
 * ID. The root is treated as a LinearLayout and returned by getRoot().
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.login.EditPasswordView;
import com.garnenix.us.maga.ui.widget.login.EditPhoneNumberView;
import com.garnenix.us.maga.ui.widget.login.EditSMSView;
import com.garnenix.us.maga.ui.widget.toolbar.CommonNavBar;

/**
 * The constructor is private and bind calls it only after checking all 15 lookups, so no field can
 * be null.
 */
public final class ActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final TextView loginErrorHint;

  @NonNull
  public final CommonNavBar loginHeaderBar;

  @NonNull
  public final TextView mainTitle;

  /**
   * oldPassworlError and oldPassworldTitle are spelled as in their layout IDs, and bind looks them
   * up under exactly those names.
   */
  @NonNull
  public final TextView oldPassworlError;

  @NonNull
  public final TextView oldPassworldTitle;

  /**
   * passwordEdit, passwordEditCheck and passwordEditOld share the EditPasswordView type; only
   * their IDs tell them apart.
   */
  @NonNull
  public final EditPasswordView passwordEdit;

  @NonNull
  public final EditPasswordView passwordEditCheck;

  @NonNull
  public final EditPasswordView passwordEditOld;

  @NonNull
  public final TextView passwordTitle;

  @NonNull
  public final EditPhoneNumberView phoneNumberEdit;

  @NonNull
  public final TextView resetPasswordHint;

  @NonNull
  public final EditSMSView smsEdit;

  @NonNull
  public final TextView switchSetType;

  /**
   * Copies each resolved view into its final field without further checks, relying on bind having
   * rejected nulls.
   */
  private ActivityResetPasswordBinding(@NonNull LinearLayout rootView, @NonNull TextView confirm,
      @NonNull TextView firstTitle, @NonNull TextView loginErrorHint,
      @NonNull CommonNavBar loginHeaderBar, @NonNull TextView mainTitle,
      @NonNull TextView oldPassworlError, @NonNull TextView oldPassworldTitle,
      @NonNull EditPasswordView passwordEdit, @NonNull EditPasswordView passwordEditCheck,
      @NonNull EditPasswordView passwordEditOld, @NonNull TextView passwordTitle,
      @NonNull EditPhoneNumberView phoneNumberEdit, @NonNull TextView resetPasswordHint,
      @NonNull EditSMSView smsEdit, @NonNull TextView switchSetType) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.firstTitle = firstTitle;
    this.loginErrorHint = loginErrorHint;
    this.loginHeaderBar = loginHeaderBar;
    this.mainTitle = mainTitle;
    this.oldPassworlError = oldPassworlError;
    this.oldPassworldTitle = oldPassworldTitle;
    this.passwordEdit = passwordEdit;
    this.passwordEditCheck = passwordEditCheck;
    this.passwordEditOld = passwordEditOld;
    this.passwordTitle = passwordTitle;
    this.phoneNumberEdit = phoneNumberEdit;
    this.resetPasswordHint = resetPasswordHint;
    this.smsEdit = smsEdit;
    this.switchSetType = switchSetType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast from the root it was given.
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching; the caller is responsible for placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the returned view is the layout's root,
    // which bind needs to search and cast. Passing parent still gives it matching layout params.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      // With attachToParent true a null parent makes this throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by name.
    int id;
    // Because id is set before each lookup, breaking out leaves it holding the ID that failed; if
    // confirm and first_title exist but loginErrorHint does not, id is R.id.loginErrorHint.
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // The field firstTitle is bound from the ID first_title, and mainTitle below from
      // main_title; renaming those IDs in the layout means updating these lines.
      id = R.id.first_title;
      TextView firstTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      id = R.id.loginErrorHint;
      TextView loginErrorHint = ViewBindings.findChildViewById(rootView, id);
      if (loginErrorHint == null) {
        break missingId;
      }

      id = R.id.loginHeaderBar;
      CommonNavBar loginHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (loginHeaderBar == null) {
        break missingId;
      }

      id = R.id.main_title;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.oldPassworlError;
      TextView oldPassworlError = ViewBindings.findChildViewById(rootView, id);
      if (oldPassworlError == null) {
        break missingId;
      }

      id = R.id.oldPassworldTitle;
      TextView oldPassworldTitle = ViewBindings.findChildViewById(rootView, id);
      if (oldPassworldTitle == null) {
        break missingId;
      }

      // The three password fields are looked up in this order, so if several are missing, only
      // passwordEdit is reported.
      id = R.id.passwordEdit;
      EditPasswordView passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.passwordEditCheck;
      EditPasswordView passwordEditCheck = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditCheck == null) {
        break missingId;
      }

      id = R.id.passwordEditOld;
      EditPasswordView passwordEditOld = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditOld == null) {
        break missingId;
      }

      id = R.id.passwordTitle;
      TextView passwordTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordTitle == null) {
        break missingId;
      }

      id = R.id.phoneNumberEdit;
      EditPhoneNumberView phoneNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEdit == null) {
        break missingId;
      }

      id = R.id.resetPasswordHint;
      TextView resetPasswordHint = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordHint == null) {
        break missingId;
      }

      id = R.id.smsEdit;
      EditSMSView smsEdit = ViewBindings.findChildViewById(rootView, id);
      if (smsEdit == null) {
        break missingId;
      }

      id = R.id.switchSetType;
      TextView switchSetType = ViewBindings.findChildViewById(rootView, id);
      if (switchSetType == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The cast to LinearLayout fails with
      // ClassCastException if the layout root has another type.
      return new ActivityResetPasswordBinding((LinearLayout) rootView, confirm, firstTitle,
          loginErrorHint, loginHeaderBar, mainTitle, oldPassworlError, oldPassworldTitle,
          passwordEdit, passwordEditCheck, passwordEditOld, passwordTitle, phoneNumberEdit,
          resetPasswordHint, smsEdit, switchSetType);
    }
    // Resolves the failing ID to its package:type/entry name for the message; the local is
    // distinct from the block label of the same name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is raised as NullPointerException here, at bind time, rather than when a
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
