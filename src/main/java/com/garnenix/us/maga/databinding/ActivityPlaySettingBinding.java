/*
 * Gives typed access to the views of the playback settings layout: the back button, the arrow and
 * description text, the auto-play row, the mute switch item and the top bar. inflate builds the
 * layout, optionally attaches it, and hands the tree to bind. bind looks up the six children by id
 * and builds the binding only when all are present. Otherwise it throws a NullPointerException
 * that names the first missing id.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.setting.widget.SettingSwitchSettingItem;

public final class ActivityPlaySettingBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind gets it by casting the given view to LinearLayout, so binding
   * any other root type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView rightDes;

  @NonNull
  public final RelativeLayout settingAutoPlay;

  @NonNull
  public final SettingSwitchSettingItem settingMute;

  @NonNull
  public final FrameLayout topBar;

  private ActivityPlaySettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ImageView rightArrow, @NonNull TextView rightDes,
      @NonNull RelativeLayout settingAutoPlay,
      @NonNull SettingSwitchSettingItem settingMute, @NonNull FrameLayout topBar) {
    this.rootView = rootView;
    this.back = back;
    this.rightArrow = rightArrow;
    this.rightDes = rightDes;
    this.settingAutoPlay = settingAutoPlay;
    this.settingMute = settingMute;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still applies the parent's layout parameters; the view
    // is added by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_play_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaySettingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Order matters only for the error: if both right_arrow and setting_mute are absent, the
    // exception names right_arrow because it is checked first.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.rightDes;
      TextView rightDes = ViewBindings.findChildViewById(rootView, id);
      if (rightDes == null) {
        break missingId;
      }

      id = R.id.setting_auto_play;
      RelativeLayout settingAutoPlay = ViewBindings.findChildViewById(rootView, id);
      if (settingAutoPlay == null) {
        break missingId;
      }

      id = R.id.setting_mute;
      SettingSwitchSettingItem settingMute = ViewBindings.findChildViewById(rootView, id);
      if (settingMute == null) {
        break missingId;
      }

      id = R.id.topBar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // back and rightArrow are both ImageView, so only this argument order, matching the
      // constructor's, keeps each field on its own view.
      return new ActivityPlaySettingBinding((LinearLayout) rootView, back, rightArrow, rightDes,
          settingAutoPlay, settingMute, topBar);
    }
    // The resolved name, such as package:id/topBar, makes the message point at the layout entry
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
