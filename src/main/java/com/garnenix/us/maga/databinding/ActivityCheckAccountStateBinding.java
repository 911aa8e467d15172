/*
 * Binds the activity_check_account_state layout. It combines custom input widgets for a phone
 * number, an SMS code and a password with a custom navigation bar and several text views. inflate
 * builds the tree, and bind checks the eleven required children by ID in field order, throwing on
 * the first one missing. The views found go to the private constructor and stay fixed for the life
 * of the binding. The layout root must be a ConstraintLayout.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.login.EditPasswordView;
import com.garnenix.us.maga.ui.widget.login.EditPhoneNumberView;
import com.garnenix.us.maga.ui.widget.login.EditSMSView;
import com.garnenix.us.maga.ui.widget.toolbar.CommonNavBar;

public final class ActivityCheckAccountStateBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView licence;

  @NonNull
  public final TextView loginErrorHint;

  @NonNull
  public final TextView loginForget;

  @NonNull
  public final CommonNavBar loginHeaderBar;

  @NonNull
  public final EditPasswordView passwordEdit;

  @NonNull
  public final EditPhoneNumberView phoneNumberEdit;

  @NonNull
  public final TextView qaCheck;

  @NonNull
  public final TextView registerLoginTitle;

  @NonNull
  public final EditSMSView smsEdit;

  @NonNull
  public final TextView switchLoginType;

  @NonNull
  public final TextView tvCheckAccountState;

  /**
   * bind is the only caller. Every argument is a view already found under the same root, and no
   * further checks happen here.
   */
  private ActivityCheckAccountStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView licence, @NonNull TextView loginErrorHint, @NonNull TextView loginForget,
      @NonNull CommonNavBar loginHeaderBar, @NonNull EditPasswordView passwordEdit,
      @NonNull EditPhoneNumberView phoneNumberEdit, @NonNull TextView qaCheck,
      @NonNull TextView registerLoginTitle, @NonNull EditSMSView smsEdit,
      @NonNull TextView switchLoginType, @NonNull TextView tvCheckAccountState) {
    this.rootView = rootView;
    this.licence = licence;
    this.loginErrorHint = loginErrorHint;
    this.loginForget = loginForget;
    this.loginHeaderBar = loginHeaderBar;
    this.passwordEdit = passwordEdit;
    this.phoneNumberEdit = phoneNumberEdit;
    this.qaCheck = qaCheck;
    this.registerLoginTitle = registerLoginTitle;
    this.smsEdit = smsEdit;
    this.switchLoginType = switchLoginType;
    this.tvCheckAccountState = tvCheckAccountState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckAccountStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root comes back detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckAccountStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters for that parent but
    // returns the root itself. bind needs the root, not the parent, which is why attaching is done
    // separately.
    View root = inflater.inflate(R.layout.activity_check_account_state, parent, false);
    if (attachToParent) {
      // Precondition: parent is non-null whenever attachToParent is true; otherwise addView is
      // called on null and throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckAccountStateBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // id holds the ID of the current lookup. For example, if password_edit is missing, the four
    // earlier lookups succeed, id is R.id.password_edit at the break, and the six later lookups
    // are never attempted.
    missingId: {
      id = R.id.licence;
      TextView licence = ViewBindings.findChildViewById(rootView, id);
      if (licence == null) {
        break missingId;
      }

      id = R.id.login_error_hint;
      TextView loginErrorHint = ViewBindings.findChildViewById(rootView, id);
      if (loginErrorHint == null) {
        break missingId;
      }

      id = R.id.login_forget;
      TextView loginForget = ViewBindings.findChildViewById(rootView, id);
      if (loginForget == null) {
        break missingId;
      }

      id = R.id.login_header_bar;
      // The custom widget type is enforced at this assignment, because findChildViewById returns
      // whatever type the caller expects. A view of another class with this ID throws
      // ClassCastException here.
      CommonNavBar loginHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (loginHeaderBar == null) {
        break missingId;
      }

      id = R.id.password_edit;
      EditPasswordView passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.phone_number_edit;
      EditPhoneNumberView phoneNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEdit == null) {
        break missingId;
      }

      id = R.id.qa_check;
      TextView qaCheck = ViewBindings.findChildViewById(rootView, id);
      if (qaCheck == null) {
        break missingId;
      }

      id = R.id.register_login_title;
      TextView registerLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (registerLoginTitle == null) {
        break missingId;
      }

      id = R.id.sms_edit;
      EditSMSView smsEdit = ViewBindings.findChildViewById(rootView, id);
      if (smsEdit == null) {
        break missingId;
      }

      id = R.id.switch_login_type;
      TextView switchLoginType = ViewBindings.findChildViewById(rootView, id);
      if (switchLoginType == null) {
        break missingId;
      }

      id = R.id.tvCheckAccountState;
      TextView tvCheckAccountState = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckAccountState == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. A root that is not a ConstraintLayout makes
      // this cast throw ClassCastException.
      return new ActivityCheckAccountStateBinding((ConstraintLayout) rootView, licence,
          loginErrorHint, loginForget, loginHeaderBar, passwordEdit, phoneNumberEdit, qaCheck,
          registerLoginTitle, smsEdit, switchLoginType, tvCheckAccountState);
    }
    // Runs only after a break, so id identifies the missing view. getResourceName gives its
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
