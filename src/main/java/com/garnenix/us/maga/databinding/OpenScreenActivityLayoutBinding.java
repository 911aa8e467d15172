/*
 * Binds the open_screen_activity_layout views: two image views, a text view and a LinearLayout
 * under a ConstraintLayout root. inflate builds the tree, and bind resolves the four ids in order
 * before casting the root. A missing id ends binding with a NullPointerException carrying its
 * resource name. The constructor is called only after every lookup has succeeded, so no partly
 * filled binding is returned.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class OpenScreenActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bigImageView;

  @NonNull
  public final AppCompatImageView cocofunLogo;

  @NonNull
  public final AppCompatTextView countTime;

  @NonNull
  public final LinearLayout skipLayout;

  private OpenScreenActivityLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bigImageView, @NonNull AppCompatImageView cocofunLogo,
      @NonNull AppCompatTextView countTime, @NonNull LinearLayout skipLayout) {
    this.rootView = rootView;
    this.bigImageView = bigImageView;
    this.cocofunLogo = cocofunLogo;
    this.countTime = countTime;
    this.skipLayout = skipLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenScreenActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and the caller must
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenScreenActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens on the next line when requested,
    // and fails if parent is null.
    View root = inflater.inflate(R.layout.open_screen_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenScreenActivityLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Ids are checked in declaration order; with count_time and skipLayout both absent, only
    // count_time is reported.
    missingId: {
      id = R.id.bigImageView;
      AppCompatImageView bigImageView = ViewBindings.findChildViewById(rootView, id);
      if (bigImageView == null) {
        break missingId;
      }

      id = R.id.cocofun_logo;
      AppCompatImageView cocofunLogo = ViewBindings.findChildViewById(rootView, id);
      if (cocofunLogo == null) {
        break missingId;
      }

      id = R.id.count_time;
      AppCompatTextView countTime = ViewBindings.findChildViewById(rootView, id);
      if (countTime == null) {
        break missingId;
      }

      id = R.id.skipLayout;
      LinearLayout skipLayout = ViewBindings.findChildViewById(rootView, id);
      if (skipLayout == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for any other root type.
      return new OpenScreenActivityLayoutBinding((ConstraintLayout) rootView, bigImageView,
          cocofunLogo, countTime, skipLayout);
    }
    // Fails the whole bind rather than leaving null values in the @NonNull fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
