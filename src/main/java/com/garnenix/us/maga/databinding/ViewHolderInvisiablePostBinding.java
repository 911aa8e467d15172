/*
 * Wraps the view_holder_invisiable_post layout, whose root is a LinearLayout, and exposes its
 * delete button and text view as typed final fields. Both inflate overloads end in bind, which
 * looks up each required child by ID. bind either returns a binding with every field set or
 * throws, so no instance is ever built with a null view.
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
import com.garnenix.us.maga.ui.widget.MediumBoldTextView;

public final class ViewHolderInvisiablePostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MediumBoldTextView deleteBtn;

  @NonNull
  public final AppCompatTextView invisiableText;

  private ViewHolderInvisiablePostBinding(@NonNull LinearLayout rootView,
      @NonNull MediumBoldTextView deleteBtn, @NonNull AppCompatTextView invisiableText) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.invisiableText = invisiableText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderInvisiablePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderInvisiablePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so the parent only supplies layout params; attaching
    // is done just below. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_holder_invisiable_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderInvisiablePostBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the resource that was not found. Children are checked in a fixed order, deleteBtn then
    // invisiableText, so only the first missing one is reported.
    missingId: {
      id = R.id.deleteBtn;
      MediumBoldTextView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.invisiableText;
      AppCompatTextView invisiableText = ViewBindings.findChildViewById(rootView, id);
      if (invisiableText == null) {
        break missingId;
      }

      return new ViewHolderInvisiablePostBinding((LinearLayout) rootView, deleteBtn,
          invisiableText);
    }
    // getResourceName turns the numeric id into its resource name for the message; a layout
    // lacking deleteBtn reports that ID and never reaches the invisiableText lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
