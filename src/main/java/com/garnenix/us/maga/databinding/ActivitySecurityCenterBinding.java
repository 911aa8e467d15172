/*
 * Binds the security center layout, giving typed access to its back button, two SettingItem rows,
 * the graryLine container and the top bar. inflate produces the root and hands it to bind. bind
 * resolves the five children by id before building a binding whose fields are all final.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.item.SettingItem;

public final class ActivitySecurityCenterBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind sets it by casting the root, so the layout's root must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final SettingItem bindPhoneNumShow;

  @NonNull
  public final LinearLayout graryLine;

  @NonNull
  public final SettingItem settingPassword;

  @NonNull
  public final FrameLayout topBar;

  private ActivitySecurityCenterBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull SettingItem bindPhoneNumShow, @NonNull LinearLayout graryLine,
      @NonNull SettingItem settingPassword, @NonNull FrameLayout topBar) {
    this.rootView = rootView;
    this.back = back;
    this.bindPhoneNumShow = bindPhoneNumShow;
    this.graryLine = graryLine;
    this.settingPassword = settingPassword;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching happens below when requested, so
    // passing true for attachToParent needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_security_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityCenterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup so that, after a break, it names the view that was not
    // found. The checks stop at the first absent view, in this order: back, bind_phone_num_show,
    // grary_line, setting_password, topBar.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bind_phone_num_show;
      SettingItem bindPhoneNumShow = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneNumShow == null) {
        break missingId;
      }

      id = R.id.grary_line;
      LinearLayout graryLine = ViewBindings.findChildViewById(rootView, id);
      if (graryLine == null) {
        break missingId;
      }

      id = R.id.setting_password;
      SettingItem settingPassword = ViewBindings.findChildViewById(rootView, id);
      if (settingPassword == null) {
        break missingId;
      }

      id = R.id.topBar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when all five views exist; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ActivitySecurityCenterBinding((LinearLayout) rootView, back, bindPhoneNumShow,
          graryLine, settingPassword, topBar);
    }
    // The resource name of the missing id, not its number, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
