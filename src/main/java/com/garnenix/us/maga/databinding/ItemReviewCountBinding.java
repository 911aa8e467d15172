/*
 * Binds the item_review_count layout: a RelativeLayout root holding one required reviewCount text.
 * bind looks that child up directly and, if it is absent, throws a NullPointerException carrying
 * its resource name. Both inflate overloads build the tree and then call bind, so the same check
 * runs on every path.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garnenix.us.maga.R;

public final class ItemReviewCountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView reviewCount;

  private ItemReviewCountBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView reviewCount) {
    this.rootView = rootView;
    this.reviewCount = reviewCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent without attaching lets the root take LayoutParams of the parent's type.
    // The addView below then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_review_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewCountBinding bind(@NonNull View rootView) {
    // Only descendants are searched, so a root that itself carries this id does not satisfy the
    // lookup.
    TextView reviewCount = ViewBindings.findChildViewById(rootView, R.id.reviewCount);
    if (reviewCount == null) {
      // The integer id is converted to its resource name so the message is readable.
      String missingId = rootView.getResources().getResourceName(R.id.reviewCount);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This cast throws if the layout's root is not a RelativeLayout.
    return new ItemReviewCountBinding((RelativeLayout) rootView, reviewCount);
  }
}
