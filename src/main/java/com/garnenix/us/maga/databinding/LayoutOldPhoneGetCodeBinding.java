/*
 * Binds the six views of the layout_old_phone_get_code layout under a LinearLayout root: the
 * confirm text, two title texts, an error hint, a CommonNavBar header and an EditSMSView input.
 * Both inflate overloads end in bind. bind resolves the ids in the same order as the fields and
 * stops at the first absent one, throwing with its resource name. Otherwise it returns a holder
 * whose fields are fixed for its lifetime.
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
import com.garnenix.us.maga.ui.widget.login.EditSMSView;
import com.garnenix.us.maga.ui.widget.toolbar.CommonNavBar;

public final class LayoutOldPhoneGetCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final TextView loginErrorHint;

  /**
   * The generic lookup result is cast on assignment, so a view of another class under
   * login_header_bar raises ClassCastException in bind.
   */
  @NonNull
  public final CommonNavBar loginHeaderBar;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final EditSMSView smsEdit;

  private LayoutOldPhoneGetCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView confirm,
      @NonNull TextView firstTitle, @NonNull TextView loginErrorHint,
      @NonNull CommonNavBar loginHeaderBar, @NonNull TextView mainTitle,
      @NonNull EditSMSView smsEdit) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.firstTitle = firstTitle;
    this.loginErrorHint = loginErrorHint;
    this.loginHeaderBar = loginHeaderBar;
    this.mainTitle = mainTitle;
    this.smsEdit = smsEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOldPhoneGetCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the returned LinearLayout is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOldPhoneGetCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; a non-null parent only contributes layout params until addView runs. A
    // true attachToParent with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.layout_old_phone_get_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOldPhoneGetCodeBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in order, confirm first and smsEdit last. id is updated before each one, so
    // a miss at any step reports exactly that view.
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.first_title;
      TextView firstTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      id = R.id.login_error_hint;
      TextView loginErrorHint = ViewBindings.findChildViewById(rootView, id);
      if (loginErrorHint == null) {
        break missingId;
      }

      id = R.id.login_header_bar;
      CommonNavBar loginHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (loginHeaderBar == null) {
        break missingId;
      }

      id = R.id.main_title;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.smsEdit;
      // As with the header bar, this lookup only succeeds if the view under smsEdit is an
      // EditSMSView; any other class fails the cast on assignment.
      EditSMSView smsEdit = ViewBindings.findChildViewById(rootView, id);
      if (smsEdit == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new LayoutOldPhoneGetCodeBinding((LinearLayout) rootView, confirm, firstTitle,
          loginErrorHint, loginHeaderBar, mainTitle, smsEdit);
    }
    // Builds the exception text from the resource name of whichever id was current at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
