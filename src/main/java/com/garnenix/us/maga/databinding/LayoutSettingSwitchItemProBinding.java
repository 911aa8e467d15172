/*
 * Binds the layout_setting_switch_item_pro layout: a ConstraintLayout row with a title, an info
 * text and a SwitchCompat. Both inflate overloads build the row and pass it to bind. bind resolves
 * info, switch_btn and title in that order and returns the binding only when all three exist,
 * otherwise it throws naming the first missing id.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutSettingSwitchItemProBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView info;

  @NonNull
  public final SwitchCompat switchBtn;

  @NonNull
  public final AppCompatTextView title;

  private LayoutSettingSwitchItemProBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView info, @NonNull SwitchCompat switchBtn,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.info = info;
    this.switchBtn = switchBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingSwitchItemProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingSwitchItemProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated against the parent's layout params without attaching. When
    // attachToParent is true, the add happens in the explicit addView call and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_setting_switch_item_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingSwitchItemProBinding bind(@NonNull View rootView) {
    // id tracks the current lookup. A null result breaks out with id still naming that child, for
    // example R.id.switch_btn if the switch is absent.
    int id;
    missingId: {
      id = R.id.info;
      AppCompatTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      SwitchCompat switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs only after every child is found. A non-ConstraintLayout root throws
      // ClassCastException here.
      return new LayoutSettingSwitchItemProBinding((ConstraintLayout) rootView, info, switchBtn,
          title);
    }
    // Turns the missing id into its resource name and reports it in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
