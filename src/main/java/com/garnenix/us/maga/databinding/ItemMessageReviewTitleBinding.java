/*
 * Wraps the item_message_review_title layout, whose root is a LinearLayout and which exposes no
 * child fields, so the binding only hands back that root. The inflate overloads still go through
 * bind, which does no lookups.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.garnenix.us.maga.R;

public final class ItemMessageReviewTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemMessageReviewTitleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageReviewTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageReviewTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_review_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageReviewTitleBinding bind(@NonNull View rootView) {
    // No child lookup ever touches rootView here, so this check is what rejects null. Without it,
    // a null would pass the cast below and be stored as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemMessageReviewTitleBinding((LinearLayout) rootView);
  }
}
