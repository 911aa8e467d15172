/*
 * Binds the item_switch_setting layout, a RelativeLayout row with an icon, a SwitchCompat toggle
 * and a title. inflate creates the row and passes the root to bind. bind resolves the three
 * children by id in order and throws for the first one missing. The resulting holder exposes the
 * views through final fields and the root through getRoot.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ItemSwitchSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SwitchCompat switcher;

  @NonNull
  public final TextView title;

  private ItemSwitchSettingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull SwitchCompat switcher, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.switcher = switcher;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwitchSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwitchSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated with parent for layout params but left detached. The inflater then
    // returns the row itself, and attaching afterwards with addView needs a non-null parent.
    View root = inflater.inflate(R.layout.item_switch_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwitchSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.switcher;
      // findChildViewById is generic, so its return type comes from this assignment. A view with
      // this id that is not a SwitchCompat fails with a ClassCastException here, not with the
      // missing-view error.
      SwitchCompat switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout at the top of the layout. By this point icon,
      // switcher and title are all non-null.
      return new ItemSwitchSettingBinding((RelativeLayout) rootView, icon, switcher, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
