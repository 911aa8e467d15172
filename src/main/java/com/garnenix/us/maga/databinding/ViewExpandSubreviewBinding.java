/*
 * Binds the view_expand_subreview layout, a RelativeLayout root with an ImageView arrow and a
 * TextView remainReviewCount. bind finds arrow, then remain_review_count, by id and wraps them
 * with the cast root. If either is absent, it throws a NullPointerException naming that id, so
 * callers never see a null field.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ViewExpandSubreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView remainReviewCount;

  private ViewExpandSubreviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView remainReviewCount) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.remainReviewCount = remainReviewCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpandSubreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params while inflating; when attachToParent is true it must
   * be non-null, since the root is then added to it with addView.
   */
  @NonNull
  public static ViewExpandSubreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_expand_subreview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpandSubreviewBinding bind(@NonNull View rootView) {
    int id;
    // Either failed lookup breaks to the throw below, leaving id set to the id that was not found.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.remain_review_count;
      TextView remainReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (remainReviewCount == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after both lookups succeed, so a missing child is
      // reported before a wrong root type.
      return new ViewExpandSubreviewBinding((RelativeLayout) rootView, arrow, remainReviewCount);
    }
    // For example, with arrow present but remain_review_count absent, id is
    // R.id.remain_review_count and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
