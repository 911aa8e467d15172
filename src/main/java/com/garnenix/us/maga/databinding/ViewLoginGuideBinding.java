/*
 * Binds the login-guide layout: a ConstraintLayout root with two text views and an image view. The
 * inflate methods inflate the layout detached, add it to the parent when asked, and hand the root
 * to bind. bind resolves login_hint_btn, login_hint_close and text_login_hint in that order. The
 * first one absent ends the search and its resource name goes into the thrown exception; otherwise
 * the root is cast to ConstraintLayout and the binding is built.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ViewLoginGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView loginHintBtn;

  @NonNull
  public final ImageView loginHintClose;

  @NonNull
  public final TextView textLoginHint;

  private ViewLoginGuideBinding(@NonNull ConstraintLayout rootView, @NonNull TextView loginHintBtn,
      @NonNull ImageView loginHintClose, @NonNull TextView textLoginHint) {
    this.rootView = rootView;
    this.loginHintBtn = loginHintBtn;
    this.loginHintClose = loginHintClose;
    this.textLoginHint = textLoginHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoginGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, leaving the returned root outside any hierarchy for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, because the root is attached by the
    // addView below rather than by the inflater.
    View root = inflater.inflate(R.layout.view_login_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoginGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // Every break skips the return and goes to the throw after this block, with id keeping the
    // value set just before the failed lookup. For example, a missing close image reports
    // login_hint_close.
    missingId: {
      id = R.id.login_hint_btn;
      TextView loginHintBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginHintBtn == null) {
        break missingId;
      }

      id = R.id.login_hint_close;
      ImageView loginHintClose = ViewBindings.findChildViewById(rootView, id);
      if (loginHintClose == null) {
        break missingId;
      }

      id = R.id.text_login_hint;
      TextView textLoginHint = ViewBindings.findChildViewById(rootView, id);
      if (textLoginHint == null) {
        break missingId;
      }

      return new ViewLoginGuideBinding((ConstraintLayout) rootView, loginHintBtn, loginHintClose,
          textLoginHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
