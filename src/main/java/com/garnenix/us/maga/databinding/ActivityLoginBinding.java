/*
 * Binds the activity_login layout. Its ConstraintLayout root holds login option text views, a tip,
 * a licence text, a logo and a CommonNavBar toolbar. inflate creates the tree, and bind resolves
 * eight children by id in a fixed order, throwing with the name of the first missing id. The root
 * is exposed twice, through getRoot and through the public llContent field, because bind uses the
 * root view itself as llContent.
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
import com.garnenix.us.maga.ui.widget.toolbar.CommonNavBar;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView licence;

  /**
   * This view is not looked up. bind assigns the root view here, so anything done through this
   * field acts on the screen's root.
   */
  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final TextView loginByEmail;

  @NonNull
  public final TextView loginByFacebook;

  @NonNull
  public final TextView loginByGoogle;

  @NonNull
  public final TextView loginByPhone;

  @NonNull
  public final TextView loginTip;

  @NonNull
  public final ImageView logo;

  /**
   * The element under R.id.toolbar_top must be a CommonNavBar or a subclass, or the generic lookup
   * fails with ClassCastException.
   */
  @NonNull
  public final CommonNavBar toolbarTop;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView licence,
      @NonNull ConstraintLayout llContent, @NonNull TextView loginByEmail,
      @NonNull TextView loginByFacebook, @NonNull TextView loginByGoogle,
      @NonNull TextView loginByPhone, @NonNull TextView loginTip, @NonNull ImageView logo,
      @NonNull CommonNavBar toolbarTop) {
    this.rootView = rootView;
    this.licence = licence;
    this.llContent = llContent;
    this.loginByEmail = loginByEmail;
    this.loginByFacebook = loginByFacebook;
    this.loginByGoogle = loginByGoogle;
    this.loginByPhone = loginByPhone;
    this.loginTip = loginTip;
    this.logo = logo;
    this.toolbarTop = toolbarTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params, and attaching happens below through addView. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id is overwritten before each lookup, so on break it holds the first id whose view was not
    // found. For example, if licence exists but login_by_email does not, the message names
    // R.id.login_by_email.
    missingId: {
      id = R.id.licence;
      TextView licence = ViewBindings.findChildViewById(rootView, id);
      if (licence == null) {
        break missingId;
      }

      // The root is taken by cast, because findChildViewById searches only the root's children.
      // This runs after licence is found but before the other lookups. A root of another type
      // therefore throws ClassCastException here, ahead of any missing-id error for later views.
      ConstraintLayout llContent = (ConstraintLayout) rootView;

      id = R.id.login_by_email;
      TextView loginByEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginByEmail == null) {
        break missingId;
      }

      id = R.id.login_by_facebook;
      TextView loginByFacebook = ViewBindings.findChildViewById(rootView, id);
      if (loginByFacebook == null) {
        break missingId;
      }

      id = R.id.login_by_google;
      TextView loginByGoogle = ViewBindings.findChildViewById(rootView, id);
      if (loginByGoogle == null) {
        break missingId;
      }

      id = R.id.login_by_phone;
      TextView loginByPhone = ViewBindings.findChildViewById(rootView, id);
      if (loginByPhone == null) {
        break missingId;
      }

      id = R.id.login_tip;
      TextView loginTip = ViewBindings.findChildViewById(rootView, id);
      if (loginTip == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.toolbar_top;
      CommonNavBar toolbarTop = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTop == null) {
        break missingId;
      }

      // llContent fills both the rootView and the llContent parameters, so getRoot() and the
      // llContent field return the same instance.
      return new ActivityLoginBinding(llContent, licence, llContent, loginByEmail, loginByFacebook,
          loginByGoogle, loginByPhone, loginTip, logo, toolbarTop);
    }
    // The failing id is turned into its resource name for the message. The exception thrown is a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
