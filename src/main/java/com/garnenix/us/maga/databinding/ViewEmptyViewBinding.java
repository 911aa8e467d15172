/*
 * Binds the view_empty_view layout, a FrameLayout root with an icon, a text and a retry view.
 * Inflation goes through bind, which looks up empty_icon, empty_text and retry in that order and
 * only then casts the root. The first id not found ends the lookups and is named in a thrown
 * NullPointerException.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ViewEmptyViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView retry;

  private ViewEmptyViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView emptyIcon,
      @NonNull TextView emptyText, @NonNull TextView retry) {
    this.rootView = rootView;
    this.emptyIcon = emptyIcon;
    this.emptyText = emptyText;
    this.retry = retry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; it receives the root through addView when
   * attachToParent is true, and must then be non-null.
   */
  @NonNull
  public static ViewEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a break skips construction and lands on the throw after it.
    missingId: {
      id = R.id.empty_icon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.retry;
      TextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a FrameLayout causes ClassCastException
      // only after all three children were found.
      return new ViewEmptyViewBinding((FrameLayout) rootView, emptyIcon, emptyText, retry);
    }
    // id is the last one assigned, which is the failed lookup, e.g. R.id.retry when empty_icon and
    // empty_text exist but retry does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
