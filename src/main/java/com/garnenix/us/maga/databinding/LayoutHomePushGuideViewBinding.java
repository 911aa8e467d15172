/*
 * Binds a push guide layout with a ConstraintLayout root, a close image and an enable text view.
 * Either inflate overload builds the tree and passes its root to bind, and bind can also be called
 * on an existing root. Lookups run close and then enable, and the labelled block exits at the
 * first null so the exception can name that id.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garnenix.us.maga.R;

public final class LayoutHomePushGuideViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final AppCompatTextView enable;

  private LayoutHomePushGuideViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView close, @NonNull AppCompatTextView enable) {
    this.rootView = rootView;
    this.close = close;
    this.enable = enable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomePushGuideViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomePushGuideViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams for the new root even when the root is not attached. Attachment
    // waits until inflation has finished.
    View root = inflater.inflate(R.layout.layout_home_push_guide_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomePushGuideViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If close is absent, the break happens with id still R.id.close, so enable is never looked
      // up and the message names close.
      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.enable;
      AppCompatTextView enable = ViewBindings.findChildViewById(rootView, id);
      if (enable == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout throws ClassCastException if the layout root is of
      // another type.
      return new LayoutHomePushGuideViewBinding((ConstraintLayout) rootView, close, enable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
