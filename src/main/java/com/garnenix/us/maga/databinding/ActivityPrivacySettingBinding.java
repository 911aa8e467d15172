/*
 * Gives typed access to the views of the privacy settings layout: the back button, two setting
 * items and the top bar under a LinearLayout root. inflate builds the tree, optionally attaches it
 * to a parent and passes it to bind. bind finds the four children by id and builds the binding
 * only when all are present. Otherwise it throws a NullPointerException that names the first
 * missing id.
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

public final class ActivityPrivacySettingBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it comes from casting the view given to bind, so a root that isn't a
   * LinearLayout throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final SettingItem settingChat;

  @NonNull
  public final SettingItem settingPrivacy;

  @NonNull
  public final FrameLayout topBar;

  private ActivityPrivacySettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull SettingItem settingChat, @NonNull SettingItem settingPrivacy,
      @NonNull FrameLayout topBar) {
    this.rootView = rootView;
    this.back = back;
    this.settingChat = settingChat;
    this.settingPrivacy = settingPrivacy;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still applies the parent's layout parameters; the addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_privacy_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacySettingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // settingChat and settingPrivacy share the SettingItem type, so only the argument order in
      // the constructor call keeps them apart.
      id = R.id.setting_chat;
      SettingItem settingChat = ViewBindings.findChildViewById(rootView, id);
      if (settingChat == null) {
        break missingId;
      }

      id = R.id.setting_privacy;
      SettingItem settingPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (settingPrivacy == null) {
        break missingId;
      }

      id = R.id.topBar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new ActivityPrivacySettingBinding((LinearLayout) rootView, back, settingChat,
          settingPrivacy, topBar);
    }
    // The resolved name, such as package:id/setting_chat, identifies the first lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
