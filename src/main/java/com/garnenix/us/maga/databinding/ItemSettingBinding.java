/*
 * Binds the item_setting layout, a RelativeLayout row holding a description, a left icon, a right
 * arrow, a right icon and a title. inflate builds the tree and passes its root to bind. bind
 * resolves the five children by id in a fixed order and stops at the first one it cannot find. The
 * holder exposes them as final fields next to the root returned by getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ItemSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView titleContent;

  private ItemSettingBinding(@NonNull RelativeLayout rootView, @NonNull TextView desc,
      @NonNull ImageView icon, @NonNull ImageView rightArrow, @NonNull ImageView rightIcon,
      @NonNull TextView titleContent) {
    this.rootView = rootView;
    this.desc = desc;
    this.icon = icon;
    this.rightArrow = rightArrow;
    this.rightIcon = rightIcon;
    this.titleContent = titleContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching happens afterwards
    // through addView, so that bind always receives the inflated item root and never the parent
    // container.
    View root = inflater.inflate(R.layout.item_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress. If a required child is absent, control
    // jumps past the return to the error code with that id, so only the first gap is reported.
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.title_content;
      TextView titleContent = ViewBindings.findChildViewById(rootView, id);
      if (titleContent == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout. A root of another type fails here
      // with a ClassCastException rather than the missing-view message.
      return new ItemSettingBinding((RelativeLayout) rootView, desc, icon, rightArrow, rightIcon,
          titleContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
