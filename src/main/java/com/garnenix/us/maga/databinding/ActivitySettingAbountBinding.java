/*
 * Binds the about-settings layout to typed fields for its logo, two SettingItem rows and version
 * text, plus a public rootView field. bind looks up four children by id, reuses the root itself
 * for rootView, then calls the constructor. Both inflate overloads go through bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.item.SettingItem;

public final class ActivitySettingAbountBinding implements ViewBinding {
  /**
   * Returned by getRoot; it and the public rootView field end up referring to the same object,
   * because bind passes the one root view for both.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final SettingItem privicyPolicy;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SettingItem termOfServices;

  @NonNull
  public final TextView version;

  private ActivitySettingAbountBinding(@NonNull LinearLayout rootView_, @NonNull ImageView appLogo,
      @NonNull SettingItem privicyPolicy, @NonNull LinearLayout rootView,
      @NonNull SettingItem termOfServices, @NonNull TextView version) {
    this.rootView_ = rootView_;
    this.appLogo = appLogo;
    this.privicyPolicy = privicyPolicy;
    this.rootView = rootView;
    this.termOfServices = termOfServices;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivitySettingAbountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingAbountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params; the root is attached below and only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting_abount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingAbountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.privicy_policy;
      SettingItem privicyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privicyPolicy == null) {
        break missingId;
      }

      // The root is cast directly instead of being searched by id, so this view can never cause a
      // missing-view error and id is left unchanged; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout rootView33 = (LinearLayout) rootView;

      id = R.id.term_of_services;
      SettingItem termOfServices = ViewBindings.findChildViewById(rootView, id);
      if (termOfServices == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The first argument and rootView33 are casts of the same view, so rootView_ and rootView
      // are identical.
      return new ActivitySettingAbountBinding((LinearLayout) rootView, appLogo, privicyPolicy,
          rootView33, termOfServices, version);
    }
    // Reached only through a break, with id naming the first of app_logo, privicy_policy,
    // term_of_services or version that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
