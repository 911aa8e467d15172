/*
 * Binds view_holder_post_detail_content, whose root is itself a TextView, so there are no child
 * lookups. bind only checks for null and casts, and both inflate overloads create the view and
 * hand it to bind.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garnenix.us.maga.R;

public final class ViewHolderPostDetailContentBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewHolderPostDetailContentBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderPostDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderPostDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_post_detail_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderPostDetailContentBinding bind(@NonNull View rootView) {
    // A null root fails here with a message naming the argument, rather than slipping past the
    // cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a TextView, for example when given
    // another layout's root.
    return new ViewHolderPostDetailContentBinding((TextView) rootView);
  }
}
