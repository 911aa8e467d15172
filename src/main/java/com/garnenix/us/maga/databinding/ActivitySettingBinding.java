/*
 * Holds typed references to the views of the settings screen layout so that callers never look
 * them up by id. Callers get an instance from one of the two inflate methods, which build the tree
 * from R.layout.activity_setting and pass its root to bind, or they call bind directly on a tree
 * they already have. bind finds each required child, casts it to its declared type and hands all
 * of them to the private constructor, so every public field of a returned binding is non-null. If
 * any required child is absent, bind throws instead of returning a partly filled binding.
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
import com.garnenix.us.maga.ui.widget.item.SettingItem;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot, which returns it typed as a
   * LinearLayout rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Seven fields share the SettingItem widget type: about, blockList, exit and the four setting
   * rows.
   */
  @NonNull
  public final SettingItem about;

  @NonNull
  public final ImageView back;

  @NonNull
  public final SettingItem blockList;

  @NonNull
  public final RelativeLayout cacheContainer;

  @NonNull
  public final TextView cacheDesc;

  @NonNull
  public final ImageView cacheIcon;

  @NonNull
  public final TextView cacheTitleContent;

  @NonNull
  public final SettingItem exit;

  @NonNull
  public final SettingItem settingMute;

  @NonNull
  public final SettingItem settingPassword;

  @NonNull
  public final SettingItem settingPrivacy;

  @NonNull
  public final SettingItem settingPush;

  @NonNull
  public final FrameLayout topBar;

  /**
   * Private, so bind is the only way to create a binding; it stores the references without
   * checking them and relies on bind having already rejected nulls.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull SettingItem about,
      @NonNull ImageView back, @NonNull SettingItem blockList,
      @NonNull RelativeLayout cacheContainer, @NonNull TextView cacheDesc,
      @NonNull ImageView cacheIcon, @NonNull TextView cacheTitleContent, @NonNull SettingItem exit,
      @NonNull SettingItem settingMute, @NonNull SettingItem settingPassword,
      @NonNull SettingItem settingPrivacy, @NonNull SettingItem settingPush,
      @NonNull FrameLayout topBar) {
    this.rootView = rootView;
    this.about = about;
    this.back = back;
    this.blockList = blockList;
    this.cacheContainer = cacheContainer;
    this.cacheDesc = cacheDesc;
    this.cacheIcon = cacheIcon;
    this.cacheTitleContent = cacheTitleContent;
    this.exit = exit;
    this.settingMute = settingMute;
    this.settingPassword = settingPassword;
    this.settingPrivacy = settingPrivacy;
    this.settingPush = settingPush;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout parameters are not resolved against any container and
   * the caller must attach getRoot() itself, for example through setContentView.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root and not the
    // parent; passing the parent still lets the inflater build layout parameters suited to it.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // The view is attached by hand only when asked; a true flag with a null parent fails here with
    // a NullPointerException, so callers must supply a parent whenever they pass true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every failed lookup one jump to the error path below; id is set
    // before each lookup so that, after a break, it still names the view that was not found.
    missingId: {
      id = R.id.about;
      // findChildViewById searches the descendants of rootView and returns null when nothing has
      // this id; the cast throws ClassCastException if the view found has another type.
      SettingItem about = (SettingItem) ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id._back;
      ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.blockList;
      SettingItem blockList = (SettingItem) ViewBindings.findChildViewById(rootView, id);
      if (blockList == null) {
        break missingId;
      }

      id = R.id.cache_container;
      RelativeLayout cacheContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (cacheContainer == null) {
        break missingId;
      }

      id = R.id.cache_desc;
      TextView cacheDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cacheDesc == null) {
        break missingId;
      }

      id = R.id.cache_icon;
      ImageView cacheIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cacheIcon == null) {
        break missingId;
      }

      id = R.id.cache_title_content;
      TextView cacheTitleContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cacheTitleContent == null) {
        break missingId;
      }

      id = R.id.exit;
      SettingItem exit = (SettingItem) ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.setting_mute;
      SettingItem settingMute = (SettingItem) ViewBindings.findChildViewById(rootView, id);
      if (settingMute == null) {
        break missingId;
      }

      id = R.id.setting_password;
      SettingItem settingPassword = (SettingItem) ViewBindings.findChildViewById(rootView, id);
      if (settingPassword == null) {
        break missingId;
      }

      id = R.id.setting_privacy;
      SettingItem settingPrivacy = (SettingItem) ViewBindings.findChildViewById(rootView, id);
      if (settingPrivacy == null) {
        break missingId;
      }

      id = R.id.setting_push;
      SettingItem settingPush = (SettingItem) ViewBindings.findChildViewById(rootView, id);
      if (settingPush == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root is cast here, so binding a tree whose top view is not a LinearLayout throws
      // ClassCastException even after every child was found.
      return new ActivitySettingBinding((LinearLayout) rootView, about, back, blockList,
          cacheContainer, cacheDesc, cacheIcon, cacheTitleContent, exit, settingMute,
          settingPassword, settingPrivacy, settingPush, topBar);
    }
    // Example: if about and back are found but blockList is not, id still holds R.id.blockList,
    // getResourceName turns it into a package:type/entry string ending in id/blockList, and the
    // message carries that name. Lookups run in a fixed order, so only the first missing view is
    // ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
