/*
 * Binds the login_error_hint label of the layout_mute_setting_tips layout. That layout is inflated
 * directly into a required parent, so the parent becomes the binding's root. inflate then passes
 * the parent to bind for the lookup.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import java.util.Objects;

public final class LayoutMuteSettingTipsBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent, not a view from the layout itself, which is why it
   * is typed as View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView loginErrorHint;

  private LayoutMuteSettingTipsBinding(@NonNull View rootView,
      @NonNull AppCompatTextView loginErrorHint) {
    this.rootView = rootView;
    this.loginErrorHint = loginErrorHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMuteSettingTipsBinding bind(@NonNull View rootView) {
    int id;
    // If the label is missing, id still holds login_error_hint, and the exception names that
    // resource.
    missingId: {
      id = R.id.login_error_hint;
      AppCompatTextView loginErrorHint = ViewBindings.findChildViewById(rootView, id);
      if (loginErrorHint == null) {
        break missingId;
      }

      return new LayoutMuteSettingTipsBinding(rootView, loginErrorHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutMuteSettingTipsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with a NullPointerException before inflation. Otherwise the
    // layout's views are added to parent, and bind searches parent for the label.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_mute_setting_tips, parent);
    return bind(parent);
  }
}
