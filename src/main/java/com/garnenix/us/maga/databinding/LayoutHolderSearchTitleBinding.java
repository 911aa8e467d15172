/*
 * Binds a search title layout that exposes no child views, only its FrameLayout root. The inflate
 * overloads pass the inflated root to bind, which needs no id lookups and so only checks for a
 * null root before casting.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.garnenix.us.maga.R;

public final class LayoutHolderSearchTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutHolderSearchTitleBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHolderSearchTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHolderSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_holder_search_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHolderSearchTitleBinding bind(@NonNull View rootView) {
    // A null root throws here with the message rootView, instead of failing later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a FrameLayout throws ClassCastException.
    return new LayoutHolderSearchTitleBinding((FrameLayout) rootView);
  }
}
