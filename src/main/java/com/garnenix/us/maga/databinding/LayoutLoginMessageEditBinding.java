/*
 * Binds layout_login_message_edit, a LinearLayout holding a CommonProgressLayout, an EditText
 * login_code_edit and a TextView sendcode. inflate builds the tree and optionally attaches it,
 * then bind resolves the three children and reuses the root for inputCodePanel, giving four public
 * views of which one is the root. Any missing child stops binding with a NullPointerException
 * naming its resource id.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.CommonProgressLayout;

public final class LayoutLoginMessageEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonProgressLayout commonProgress;

  /**
   * Holds the same object getRoot returns, because bind passes the root for both constructor
   * arguments.
   */
  @NonNull
  public final LinearLayout inputCodePanel;

  @NonNull
  public final EditText loginCodeEdit;

  @NonNull
  public final TextView sendcode;

  private LayoutLoginMessageEditBinding(@NonNull LinearLayout rootView,
      @NonNull CommonProgressLayout commonProgress, @NonNull LinearLayout inputCodePanel,
      @NonNull EditText loginCodeEdit, @NonNull TextView sendcode) {
    this.rootView = rootView;
    this.commonProgress = commonProgress;
    this.inputCodePanel = inputCodePanel;
    this.loginCodeEdit = loginCodeEdit;
    this.sendcode = sendcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginMessageEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginMessageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the explicit addView below decides attachment; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_login_message_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginMessageEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // common_progress is checked first; inputCodePanel needs no lookup, so it can never cause a
      // missing-id error, but a non-LinearLayout root fails with ClassCastException before
      // login_code_edit and sendcode are checked.
      id = R.id.common_progress;
      CommonProgressLayout commonProgress = ViewBindings.findChildViewById(rootView, id);
      if (commonProgress == null) {
        break missingId;
      }

      // The root view itself is the code input panel.
      LinearLayout inputCodePanel = (LinearLayout) rootView;

      id = R.id.login_code_edit;
      EditText loginCodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeEdit == null) {
        break missingId;
      }

      id = R.id.sendcode;
      TextView sendcode = ViewBindings.findChildViewById(rootView, id);
      if (sendcode == null) {
        break missingId;
      }

      return new LayoutLoginMessageEditBinding((LinearLayout) rootView, commonProgress,
          inputCodePanel, loginCodeEdit, sendcode);
    }
    // id holds common_progress, login_code_edit or sendcode, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
