/*
 * Binds view_holder_post_detail_operator, a LinearLayout root containing one required
 * PostOperateView child. The inflate overloads inflate the layout and call bind. bind looks up the
 * child by ID and either returns a binding holding both views or throws naming the missing ID.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.maga.feed.view.PostOperateView;

public final class ViewHolderPostDetailOperatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PostOperateView postOperateView;

  private ViewHolderPostDetailOperatorBinding(@NonNull LinearLayout rootView,
      @NonNull PostOperateView postOperateView) {
    this.rootView = rootView;
    this.postOperateView = postOperateView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderPostDetailOperatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderPostDetailOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; attachment happens only through the addView call below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_holder_post_detail_operator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderPostDetailOperatorBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block with a single lookup: a missing postOperateView breaks out to the error
    // path, with id still set to R.id.postOperateView.
    missingId: {
      id = R.id.postOperateView;
      PostOperateView postOperateView = ViewBindings.findChildViewById(rootView, id);
      if (postOperateView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the child is found, so a root of another type
      // fails with ClassCastException here.
      return new ViewHolderPostDetailOperatorBinding((LinearLayout) rootView, postOperateView);
    }
    // The resource name of the missing ID is built into the NullPointerException message so the
    // failing view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
