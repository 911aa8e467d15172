/*
 * Wraps the common_nav_bar layout: a RelativeLayout root plus two image views and two text views
 * found by id. The root fills both rootView and recommandToolbar, because the child lookup only
 * searches below the view it starts from. bind fails on the first of back, back_title, more and
 * title that is absent.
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

public final class CommonNavBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView backTitle;

  @NonNull
  public final ImageView more;

  /**
   * Holds the same object as rootView. bind assigns it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout recommandToolbar;

  @NonNull
  public final TextView title;

  private CommonNavBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView backTitle, @NonNull ImageView more, @NonNull RelativeLayout recommandToolbar,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.backTitle = backTitle;
    this.more = more;
    this.recommandToolbar = recommandToolbar;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonNavBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_nav_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonNavBarBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // The field backTitle maps to the resource id back_title.
      id = R.id.back_title;
      TextView backTitle = ViewBindings.findChildViewById(rootView, id);
      if (backTitle == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      // This value comes from a cast rather than a lookup, so it can never take the missing-view
      // path. A root of another type throws a ClassCastException instead.
      RelativeLayout recommandToolbar = (RelativeLayout) rootView;

      // The title id comes from androidx.emoji's R class rather than the app's R, so the layout's
      // title view must carry that id.
      id = androidx.emoji.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CommonNavBarBinding((RelativeLayout) rootView, back, backTitle, more,
          recommandToolbar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
