/*
 * Binds the item_no_more_data layout, a FrameLayout root holding a single content text. With only
 * one child to find, bind checks it directly without the labeled block used for several children.
 * Each inflate path ends in bind, so a missing content view surfaces as a NullPointerException
 * that names its resource id.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bun.miitmdid.R;

public final class ItemNoMoreDataBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView content;

  private ItemNoMoreDataBinding(@NonNull FrameLayout rootView, @NonNull TextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoMoreDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoMoreDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the parent only yields LayoutParams here, and a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_no_more_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoMoreDataBinding bind(@NonNull View rootView) {
    TextView content = ViewBindings.findChildViewById(rootView, R.id.content);
    if (content == null) {
      // The id is turned into its resource name so the error shows a readable name rather than an
      // integer.
      String missingId = rootView.getResources().getResourceName(R.id.content);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast fails with ClassCastException if the root is not a FrameLayout.
    return new ItemNoMoreDataBinding((FrameLayout) rootView, content);
  }
}
