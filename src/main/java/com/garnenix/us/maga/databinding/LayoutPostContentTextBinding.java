/*
 * Binds a layout whose root is itself the feed ExpandableTextView, so there are no children to
 * look up. The root and postContent are the same object, and bind only casts the view it is given.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.maga.feed.view.expandable.ExpandableTextView;

public final class LayoutPostContentTextBinding implements ViewBinding {
  @NonNull
  private final ExpandableTextView rootView;

  @NonNull
  public final ExpandableTextView postContent;

  private LayoutPostContentTextBinding(@NonNull ExpandableTextView rootView,
      @NonNull ExpandableTextView postContent) {
    this.rootView = rootView;
    this.postContent = postContent;
  }

  @Override
  @NonNull
  public ExpandableTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostContentTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostContentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflate keeps the return value the inflated text view; addView then
    // attaches it only on request.
    View root = inflater.inflate(R.layout.layout_post_content_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostContentTextBinding bind(@NonNull View rootView) {
    // The explicit check fails with a named exception when a null is passed despite the non-null
    // annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws a ClassCastException unless the root is the feed ExpandableTextView, not the
    // same-named class in the widget package.
    ExpandableTextView view = (ExpandableTextView) rootView;


    return new LayoutPostContentTextBinding((ExpandableTextView) rootView, view);
  }
}
