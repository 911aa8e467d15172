/*
 * Binds the forbid-notify description layout, a RelativeLayout with a tag ImageView and a content
 * TextView, to an object exposing both as final fields. Inflation hands the new view to bind,
 * which checks iv_forbid_tag, then tv_forbid_content, and throws naming the first absent id.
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

public final class LayoutForbidNotifyDesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivForbidTag;

  @NonNull
  public final TextView tvForbidContent;

  /**
   * Private, so instances only come from bind after both views were found.
   */
  private LayoutForbidNotifyDesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivForbidTag, @NonNull TextView tvForbidContent) {
    this.rootView = rootView;
    this.ivForbidTag = ivForbidTag;
    this.tvForbidContent = tvForbidContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutForbidNotifyDesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutForbidNotifyDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params. Attaching is done next, and attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_forbid_notify_des, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutForbidNotifyDesBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_forbid_tag;
      ImageView ivForbidTag = ViewBindings.findChildViewById(rootView, id);
      if (ivForbidTag == null) {
        break missingId;
      }

      id = R.id.tv_forbid_content;
      TextView tvForbidContent = ViewBindings.findChildViewById(rootView, id);
      if (tvForbidContent == null) {
        break missingId;
      }

      // Requires the top view to be a RelativeLayout, else it throws ClassCastException.
      return new LayoutForbidNotifyDesBinding((RelativeLayout) rootView, ivForbidTag,
          tvForbidContent);
    }
    // With both views absent, iv_forbid_tag is checked first and is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
