/*
 * Binds layout_login_message_tab, a ConstraintLayout root with two required TextViews, des and
 * login. inflate creates the tree and attaches it only when asked, and bind resolves des then
 * login before building the binding, throwing a NullPointerException that names the first id it
 * could not find.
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

public final class LayoutLoginMessageTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView des;

  @NonNull
  public final TextView login;

  private LayoutLoginMessageTabBinding(@NonNull ConstraintLayout rootView, @NonNull TextView des,
      @NonNull TextView login) {
    this.rootView = rootView;
    this.des = des;
    this.login = login;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginMessageTabBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form returns a detached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginMessageTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout params here; attaching happens through the addView below.
    View root = inflater.inflate(R.layout.layout_login_message_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginMessageTabBinding bind(@NonNull View rootView) {
    int id;
    // des is looked up before login, so a layout missing both reports des.
    missingId: {
      id = R.id.des;
      TextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast runs only after both children are found.
      return new LayoutLoginMessageTabBinding((ConstraintLayout) rootView, des, login);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
