/*
 * Binds the view_holder_expand_subreview layout, a RelativeLayout root also exposed as
 * rootContent, with arrow, iconLoading and remainReviewCount children. bind looks the three
 * children up in that order, then casts the root. The first failing lookup is named in a thrown
 * NullPointerException. It uses the same arrow and remain_review_count ids as
 * ViewExpandSubreviewBinding but inflates a different layout and also requires icon_loading.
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

public final class ViewHolderExpandSubreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView iconLoading;

  @NonNull
  public final TextView remainReviewCount;

  /**
   * Same object as rootView, taken from the root cast, not from an id lookup.
   */
  @NonNull
  public final RelativeLayout rootContent;

  private ViewHolderExpandSubreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrow, @NonNull ImageView iconLoading,
      @NonNull TextView remainReviewCount, @NonNull RelativeLayout rootContent) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.iconLoading = iconLoading;
    this.remainReviewCount = remainReviewCount;
    this.rootContent = rootContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderExpandSubreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; the parent only supplies layout params, and when attachToParent is
   * true it must be non-null for the addView call.
   */
  @NonNull
  public static ViewHolderExpandSubreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_expand_subreview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderExpandSubreviewBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the throw after this block, with id left at the id that was not
    // found.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.icon_loading;
      ImageView iconLoading = ViewBindings.findChildViewById(rootView, id);
      if (iconLoading == null) {
        break missingId;
      }

      id = R.id.remain_review_count;
      TextView remainReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (remainReviewCount == null) {
        break missingId;
      }

      // The cast runs after all three lookups, so a missing child is reported before a root of the
      // wrong type is detected.
      RelativeLayout rootContent = (RelativeLayout) rootView;

      // The cast root is passed twice, as the private root and as rootContent, so both refer to
      // one view.
      return new ViewHolderExpandSubreviewBinding((RelativeLayout) rootView, arrow, iconLoading,
          remainReviewCount, rootContent);
    }
    // For example, if arrow is found but icon_loading is not, id is R.id.icon_loading and
    // remain_review_count is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
