/*
 * Binds the four views of the bound phone screen, a back button, a phone number label, a change
 * button and a top bar, under a LinearLayout root. The inflate methods build the tree from
 * R.layout.activity_show_bind_phone_info and pass its root to bind, which looks up each child in
 * turn and throws a NullPointerException naming the first one it cannot find.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ActivityShowBindPhoneInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Bound as a TextView although it is used as a button; any TextView subclass under this id
   * passes the cast.
   */
  @NonNull
  public final TextView changePhoneBtn;

  @NonNull
  public final TextView phoneNum;

  @NonNull
  public final FrameLayout topBar;

  /**
   * Only bind calls this, after every lookup has returned a non-null view of the right type.
   */
  private ActivityShowBindPhoneInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView changePhoneBtn, @NonNull TextView phoneNum,
      @NonNull FrameLayout topBar) {
    this.rootView = rootView;
    this.back = back;
    this.changePhoneBtn = changePhoneBtn;
    this.phoneNum = phoneNum;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowBindPhoneInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowBindPhoneInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that inflate returns it directly; attaching is done by hand
    // only when requested.
    View root = inflater.inflate(R.layout.activity_show_bind_phone_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowBindPhoneInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looks up R.id._back, the same id the settings and topic bindings use for their back
      // buttons.
      id = R.id._back;
      ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.change_phone_btn;
      TextView changePhoneBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (changePhoneBtn == null) {
        break missingId;
      }

      id = R.id.phone_num;
      TextView phoneNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all four
      // children were found.
      return new ActivityShowBindPhoneInfoBinding((LinearLayout) rootView, back, changePhoneBtn,
          phoneNum, topBar);
    }
    // Example: if _back and change_phone_btn are found but phone_num is not, id holds
    // R.id.phone_num and the message ends with id/phone_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
