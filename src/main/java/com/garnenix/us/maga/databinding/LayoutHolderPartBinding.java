/*
 * Binds a part row layout: a FrameLayout root holding an alert view and a part name text view,
 * with the root also published as the field layout. The inflate overloads hand the inflated root
 * to bind. bind checks alert first and part_name second, and the first one not found is named in
 * the thrown NullPointerException.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garnenix.us.maga.R;

public final class LayoutHolderPartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View alert;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final AppCompatTextView partName;

  private LayoutHolderPartBinding(@NonNull FrameLayout rootView, @NonNull View alert,
      @NonNull FrameLayout layout, @NonNull AppCompatTextView partName) {
    this.rootView = rootView;
    this.alert = alert;
    this.layout = layout;
    this.partName = partName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHolderPartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHolderPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_holder_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHolderPartBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break the code below reports the last id
    // tried.
    missingId: {
      id = R.id.alert;
      View alert = ViewBindings.findChildViewById(rootView, id);
      if (alert == null) {
        break missingId;
      }

      // layout is the root itself, not a looked-up child, so no id check applies to it. The cast
      // throws ClassCastException for a root that is not a FrameLayout.
      FrameLayout layout = (FrameLayout) rootView;

      id = R.id.part_name;
      AppCompatTextView partName = ViewBindings.findChildViewById(rootView, id);
      if (partName == null) {
        break missingId;
      }

      // rootView and layout are the same object here.
      return new LayoutHolderPartBinding((FrameLayout) rootView, alert, layout, partName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
