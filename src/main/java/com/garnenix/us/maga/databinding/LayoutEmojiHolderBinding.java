/*
 * Binds the emoji holder layout, whose root is a SquareFrameLayout containing an
 * AppCompatImageView, exposing the image and the root under the name parent. bind performs a
 * single id lookup, for image. parent is not looked up; it is the root cast to SquareFrameLayout.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.SquareFrameLayout;

public final class LayoutEmojiHolderBinding implements ViewBinding {
  @NonNull
  private final SquareFrameLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  /**
   * Same object as rootView, assigned in bind from the cast root.
   */
  @NonNull
  public final SquareFrameLayout parent;

  private LayoutEmojiHolderBinding(@NonNull SquareFrameLayout rootView,
      @NonNull AppCompatImageView image, @NonNull SquareFrameLayout parent) {
    this.rootView = rootView;
    this.image = image;
    this.parent = parent;
  }

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmojiHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmojiHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params. Attaching happens next, and true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.layout_emoji_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmojiHolderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Taken from the root instead of a child lookup. The cast throws ClassCastException if the
      // top view is not a SquareFrameLayout.
      SquareFrameLayout parent = (SquareFrameLayout) rootView;

      return new LayoutEmojiHolderBinding((SquareFrameLayout) rootView, image, parent);
    }
    // Only image can be missing here, so its resource name is always the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
