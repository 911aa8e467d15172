/*
 * Binds the collect-operate popup layout, a LinearLayout root holding change and delete text
 * views, to an object exposing them as final fields. Inflation runs through bind, which checks
 * change before delete and throws naming whichever is absent first.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class LayoutCollectOperatePopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView change;

  @NonNull
  public final AppCompatTextView delete;

  /**
   * Only bind calls this, after both views are known to exist.
   */
  private LayoutCollectOperatePopBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView change, @NonNull AppCompatTextView delete) {
    this.rootView = rootView;
    this.change = change;
    this.delete = delete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCollectOperatePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCollectOperatePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params here. Attaching happens next, and true with
    // a null parent fails in addView.
    View root = inflater.inflate(R.layout.layout_collect_operate_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCollectOperatePopBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.change;
      AppCompatTextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.delete;
      AppCompatTextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // Casting requires the popup's top view to be a LinearLayout.
      return new LayoutCollectOperatePopBinding((LinearLayout) rootView, change, delete);
    }
    // If both ids are absent, change is checked first, so the message names change.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
