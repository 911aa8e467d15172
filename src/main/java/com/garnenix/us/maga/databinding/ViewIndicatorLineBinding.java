/*
 * Binds the indicator-line layout, whose root view is itself a LinePagerIndicator, so getRoot
 * returns that indicator with its own type rather than as a plain View. The inflate methods
 * inflate the layout and pass the root to bind, which only checks for null and casts.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.indicator.LinePagerIndicator;

public final class ViewIndicatorLineBinding implements ViewBinding {
  @NonNull
  private final LinePagerIndicator rootView;

  private ViewIndicatorLineBinding(@NonNull LinePagerIndicator rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinePagerIndicator getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIndicatorLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIndicatorLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added with addView, so a null parent combined with
    // attachToParent true fails on the addView call.
    View root = inflater.inflate(R.layout.view_indicator_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIndicatorLineBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewIndicatorLineBinding((LinePagerIndicator) rootView);
  }
}
