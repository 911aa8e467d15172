/*
 * Binds the post-tips layout: a LinearLayout root holding a content label text view. Both inflate
 * methods hand the inflated root to bind. bind needs only one lookup, content_label, and throws
 * with its resource name if it is absent. The root is exposed twice, through getRoot and through
 * tipLayout.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ViewPostTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentLabel;

  @NonNull
  public final LinearLayout tipLayout;

  private ViewPostTipsBinding(@NonNull LinearLayout rootView, @NonNull TextView contentLabel,
      @NonNull LinearLayout tipLayout) {
    this.rootView = rootView;
    this.contentLabel = contentLabel;
    this.tipLayout = tipLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPostTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPostTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because the inflater never attaches
    // here; the addView below does.
    View root = inflater.inflate(R.layout.view_post_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPostTipsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.content_label;
      TextView contentLabel = ViewBindings.findChildViewById(rootView, id);
      if (contentLabel == null) {
        break missingId;
      }

      // tipLayout is the root itself, not a child, so no id is looked up for it. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout tipLayout = (LinearLayout) rootView;

      return new ViewPostTipsBinding((LinearLayout) rootView, contentLabel, tipLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
