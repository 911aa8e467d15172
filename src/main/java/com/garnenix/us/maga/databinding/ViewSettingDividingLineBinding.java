/*
 * Binds a layout with no id'd children and keeps only a root view. Unlike the other bindings,
 * inflate requires a parent and merges the layout into it, so the binding's root is that parent
 * itself.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garnenix.us.maga.R;

import java.util.Objects;

public final class ViewSettingDividingLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewSettingDividingLineBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingDividingLineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate adds the layout's content to parent. bind then wraps parent, not
    // the inflated content, so getRoot returns the container.
    inflater.inflate(R.layout.view_setting_dividing_line, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSettingDividingLineBinding bind(@NonNull View rootView) {
    // bind looks up no children, so a null root is the only case it rejects.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewSettingDividingLineBinding(rootView);
  }
}
