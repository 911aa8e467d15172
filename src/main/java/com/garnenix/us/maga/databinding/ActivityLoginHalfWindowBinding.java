/*
 * Wraps an inflated login half-window layout in an object whose public final fields point straight
 * at its views, so callers need no repeated lookups. Both inflate overloads build
 * R.layout.activity_login_half_window, attach it to a parent only if asked, and hand the root to
 * bind. bind looks up each required child by id and calls the private constructor only after all
 * of them are found. Every field of a returned binding is therefore non-null and never reassigned,
 * and a layout lacking any required id makes bind throw instead of returning a partial binding.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.login.LoginHorizontalView;
import com.garnenix.us.maga.ui.widget.login.LoginVerticalView;
import com.garnenix.us.maga.ui.widget.toolbar.CommonNavBar;

/**
 * Implements ViewBinding, so code that only knows the interface can still reach the layout root
 * through getRoot.
 */
public final class ActivityLoginHalfWindowBinding implements ViewBinding {

  /**
   * Kept private and exposed through getRoot. It is the same object as llContent, because bind
   * passes the root in both constructor slots.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView exit;

  @NonNull
  public final TextView licence;

  /**
   * Not found by a child lookup: this is the root ConstraintLayout itself, cast in bind.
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
  public final ConstraintLayout loginContainer;

  @NonNull
  public final LoginHorizontalView loginHorizontalView;

  @NonNull
  public final TextView loginTip;

  @NonNull
  public final LoginVerticalView loginVerticalView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout numberContainer;

  @NonNull
  public final TextView registerLoginTitle;

  @NonNull
  public final CommonNavBar toolbarTop;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null here.
   */
  private ActivityLoginHalfWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView exit, @NonNull TextView licence, @NonNull ConstraintLayout llContent,
      @NonNull TextView loginByEmail, @NonNull TextView loginByFacebook,
      @NonNull TextView loginByGoogle, @NonNull TextView loginByPhone,
      @NonNull ConstraintLayout loginContainer, @NonNull LoginHorizontalView loginHorizontalView,
      @NonNull TextView loginTip, @NonNull LoginVerticalView loginVerticalView,
      @NonNull ImageView logo, @NonNull LinearLayout numberContainer,
      @NonNull TextView registerLoginTitle, @NonNull CommonNavBar toolbarTop) {
    this.rootView = rootView;
    this.exit = exit;
    this.licence = licence;
    this.llContent = llContent;
    this.loginByEmail = loginByEmail;
    this.loginByFacebook = loginByFacebook;
    this.loginByGoogle = loginByGoogle;
    this.loginByPhone = loginByPhone;
    this.loginContainer = loginContainer;
    this.loginHorizontalView = loginHorizontalView;
    this.loginTip = loginTip;
    this.loginVerticalView = loginVerticalView;
    this.logo = logo;
    this.numberContainer = numberContainer;
    this.registerLoginTitle = registerLoginTitle;
    this.toolbarTop = toolbarTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginHalfWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginHalfWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attachment is done explicitly below. A
    // non-null parent still supplies the root's layout params, and the returned View stays the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_login_half_window, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginHalfWindowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      id = R.id.exit;
      // findChildViewById searches only below rootView. Its generic result is cast on assignment,
      // so a view with this id but another class raises ClassCastException rather than reaching
      // the null check.
      ImageView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.licence;
      TextView licence = ViewBindings.findChildViewById(rootView, id);
      if (licence == null) {
        break missingId;
      }

      // Taken by cast rather than lookup, because the child search never matches rootView itself.
      // A root that is not a ConstraintLayout throws ClassCastException here, after exit and
      // licence were already found.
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

      id = R.id.login_container;
      ConstraintLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.login_horizontal_view;
      LoginHorizontalView loginHorizontalView = ViewBindings.findChildViewById(rootView, id);
      if (loginHorizontalView == null) {
        break missingId;
      }

      id = R.id.login_tip;
      TextView loginTip = ViewBindings.findChildViewById(rootView, id);
      if (loginTip == null) {
        break missingId;
      }

      id = R.id.login_vertical_view;
      LoginVerticalView loginVerticalView = ViewBindings.findChildViewById(rootView, id);
      if (loginVerticalView == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.number_container;
      LinearLayout numberContainer = ViewBindings.findChildViewById(rootView, id);
      if (numberContainer == null) {
        break missingId;
      }

      id = R.id.register_login_title;
      TextView registerLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (registerLoginTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_top;
      CommonNavBar toolbarTop = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTop == null) {
        break missingId;
      }

      // Reached only when all 14 id lookups return views. The root is cast again for the private
      // rootView field.
      return new ActivityLoginHalfWindowBinding((ConstraintLayout) rootView, exit, licence,
          llContent, loginByEmail, loginByFacebook, loginByGoogle, loginByPhone, loginContainer,
          loginHorizontalView, loginTip, loginVerticalView, logo, numberContainer,
          registerLoginTitle, toolbarTop);
    }
    // id still holds the first id that came back null, in lookup order. For example, a layout
    // lacking login_tip produces a resource name ending in id/login_tip, and later ids such as
    // login_vertical_view are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
