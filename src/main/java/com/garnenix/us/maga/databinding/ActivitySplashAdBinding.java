/*
 * Binds the splash ad layout, whose only required child is the retry text view under a
 * ConstraintLayout root; inflate and bind work as in the other bindings, and bind throws a
 * NullPointerException if retry cannot be found.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ActivitySplashAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The one child reference this binding holds; it is non-null in every instance because bind
   * checks it before construction.
   */
  @NonNull
  public final AppCompatTextView retry;

  private ActivitySplashAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView retry) {
    this.rootView = rootView;
    this.retry = retry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned root is the layout's own ConstraintLayout; a true attach
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashAdBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the labelled block has one possible exit, and id can only hold
    // R.id.retry when the error path runs.
    missingId: {
      id = R.id.retry;
      AppCompatTextView retry = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if the bound tree has a different top
      // view.
      return new ActivitySplashAdBinding((ConstraintLayout) rootView, retry);
    }
    // If retry is absent, the message ends with the resource name for id/retry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
