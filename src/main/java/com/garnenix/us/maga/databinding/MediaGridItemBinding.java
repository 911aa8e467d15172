/*
 * Binds a layout whose root is a MediaGrid and which contains one more view, with id forbidden.
 * inflate builds it from media_grid_item and passes the root to bind, which finds that view and
 * casts the root to MediaGrid.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.zhihu.matisse.internal.ui.widget.MediaGrid;

public final class MediaGridItemBinding implements ViewBinding {
  @NonNull
  private final MediaGrid rootView;

  /**
   * Typed as plain View, so the binding exposes only View methods for it.
   */
  @NonNull
  public final View forbidden;

  private MediaGridItemBinding(@NonNull MediaGrid rootView, @NonNull View forbidden) {
    this.rootView = rootView;
    this.forbidden = forbidden;
  }

  @Override
  @NonNull
  public MediaGrid getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true, parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.media_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaGridItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.forbidden;
      View forbidden = ViewBindings.findChildViewById(rootView, id);
      if (forbidden == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a MediaGrid.
      return new MediaGridItemBinding((MediaGrid) rootView, forbidden);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
