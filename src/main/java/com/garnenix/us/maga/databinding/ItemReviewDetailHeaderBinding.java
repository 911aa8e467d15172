/*
 * Binds the item_review_detail_header layout: a FrameLayout root with two required texts, allReply
 * and hot. inflate builds the tree, attaches it only on request, and passes it to bind. bind
 * resolves allReply first and hot second, and stops at the first one missing with a
 * NullPointerException naming that id, so a returned binding has both fields set.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garnenix.us.maga.R;

public final class ItemReviewDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView allReply;

  @NonNull
  public final TextView hot;

  private ItemReviewDetailHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView allReply, @NonNull TextView hot) {
    this.rootView = rootView;
    this.allReply = allReply;
    this.hot = hot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams, since the inflater is told not to attach. A true
    // attachToParent with a null parent then throws at addView.
    View root = inflater.inflate(R.layout.item_review_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewDetailHeaderBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // When allReply is missing, the break happens before hot's id is assigned, so the message
    // names allReply even if hot is missing too.
    missingId: {
      id = R.id.all_reply;
      // A view of a non-TextView type under this id throws ClassCastException instead of being
      // reported as missing.
      TextView allReply = ViewBindings.findChildViewById(rootView, id);
      if (allReply == null) {
        break missingId;
      }

      id = R.id.hot;
      TextView hot = ViewBindings.findChildViewById(rootView, id);
      if (hot == null) {
        break missingId;
      }

      return new ItemReviewDetailHeaderBinding((FrameLayout) rootView, allReply, hot);
    }
    // getResourceName throws Resources.NotFoundException if the stored id does not exist in these
    // resources, in place of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
