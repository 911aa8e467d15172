/*
 * Binds view_holder_post_detail_image, whose root view is a MagaGridImageView, so the binding
 * holds only that root and performs no child lookups. Both inflate overloads inflate the layout
 * and pass the result to bind, which checks for null and casts.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.grid.MagaGridImageView;

public final class ViewHolderPostDetailImageBinding implements ViewBinding {
  @NonNull
  private final MagaGridImageView rootView;

  private ViewHolderPostDetailImageBinding(@NonNull MagaGridImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MagaGridImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderPostDetailImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderPostDetailImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. If attachToParent is true, parent must be non-null,
    // or the addView call below throws.
    View root = inflater.inflate(R.layout.view_holder_post_detail_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderPostDetailImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be a MagaGridImageView; any other view type makes bind throw
    // ClassCastException.
    return new ViewHolderPostDetailImageBinding((MagaGridImageView) rootView);
  }
}
