/*
 * Binds an empty-state layout whose root is a NestedScrollView containing one text view,
 * block_info. bind checks only that child by id, and the root itself doubles as the emptyLayout
 * field, so getRoot() and emptyLayout return the same object.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class LayoutProfileListEmptyBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView blockInfo;

  @NonNull
  public final NestedScrollView emptyLayout;

  private LayoutProfileListEmptyBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView blockInfo, @NonNull NestedScrollView emptyLayout) {
    this.rootView = rootView;
    this.blockInfo = blockInfo;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_profile_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileListEmptyBinding bind(@NonNull View rootView) {
    // Only one lookup can fail in this binding, so the exception path always reports block_info.
    int id;
    missingId: {
      id = R.id.block_info;
      AppCompatTextView blockInfo = ViewBindings.findChildViewById(rootView, id);
      if (blockInfo == null) {
        break missingId;
      }

      // The root is itself the empty-layout view, so it is cast rather than searched for. A root
      // of another type throws ClassCastException here.
      NestedScrollView emptyLayout = (NestedScrollView) rootView;

      return new LayoutProfileListEmptyBinding((NestedScrollView) rootView, blockInfo, emptyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
