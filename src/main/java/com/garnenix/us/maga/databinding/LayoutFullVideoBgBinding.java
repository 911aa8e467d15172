/*
 * Binds the full video background layout, which exposes no child views; the binding only holds and
 * returns the inflated root.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garnenix.us.maga.R;

public final class LayoutFullVideoBgBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutFullVideoBgBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFullVideoBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFullVideoBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater, so root is the layout's own view. Passing true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.layout_full_video_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFullVideoBgBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only validation, throwing
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutFullVideoBgBinding(rootView);
  }
}
