/*
 * Binds the views of the activity_push_settings layout to typed fields. inflate builds the tree
 * and passes its root to bind, which finds seven required children by ID under a LinearLayout root
 * and stops at the first one missing. A binding exists only when every lookup succeeded.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.setting.widget.SettingSwitchItemPro;

/**
 * Built only through bind, so all seven public view fields are non-null.
 */
public final class ActivityPushSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  /**
   * chat, recommend and review share the SettingSwitchItemPro type and are distinguished only by
   * their IDs.
   */
  @NonNull
  public final SettingSwitchItemPro chat;

  @NonNull
  public final LinearLayout receiveAlert;

  @NonNull
  public final AppCompatTextView receiveBtn;

  @NonNull
  public final SettingSwitchItemPro recommend;

  @NonNull
  public final SettingSwitchItemPro review;

  @NonNull
  public final FrameLayout topBar;

  /**
   * Assigns the resolved views as given; the non-null checks happen in bind before this is
   * reached.
   */
  private ActivityPushSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView back, @NonNull SettingSwitchItemPro chat,
      @NonNull LinearLayout receiveAlert, @NonNull AppCompatTextView receiveBtn,
      @NonNull SettingSwitchItemPro recommend, @NonNull SettingSwitchItemPro review,
      @NonNull FrameLayout topBar) {
    this.rootView = rootView;
    this.back = back;
    this.chat = chat;
    this.receiveAlert = receiveAlert;
    this.receiveBtn = receiveBtn;
    this.recommend = recommend;
    this.review = review;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so no container is touched and no parent
    // layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout's own root; with true, the
    // inflater would return parent instead.
    View root = inflater.inflate(R.layout.activity_push_settings, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by name.
    int id;
    // id is reassigned before each lookup, so after any break it holds the ID of the first child
    // not found, in the order listed here.
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.chat;
      SettingSwitchItemPro chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.receiveAlert;
      LinearLayout receiveAlert = ViewBindings.findChildViewById(rootView, id);
      if (receiveAlert == null) {
        break missingId;
      }

      id = R.id.receiveBtn;
      AppCompatTextView receiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (receiveBtn == null) {
        break missingId;
      }

      id = R.id.recommend;
      SettingSwitchItemPro recommend = ViewBindings.findChildViewById(rootView, id);
      if (recommend == null) {
        break missingId;
      }

      id = R.id.review;
      SettingSwitchItemPro review = ViewBindings.findChildViewById(rootView, id);
      if (review == null) {
        break missingId;
      }

      id = R.id.topBar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root element has another type fails
      // here with ClassCastException.
      return new ActivityPushSettingsBinding((LinearLayout) rootView, back, chat, receiveAlert,
          receiveBtn, recommend, review, topBar);
    }
    // Turns the failing ID into its package:type/entry name; for example, a missing topBar yields
    // a message ending in id/topBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
