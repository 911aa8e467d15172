/*
 * Binds the draft upload layout, a LinearLayout with an expand ImageView and a RecyclerView, to an
 * object exposing both as final fields. Both inflate overloads feed bind, which looks up expand,
 * then recycler, and throws naming the first one absent.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class LayoutDraftUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView expand;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Private, so bind creates instances only after both views were found.
   */
  private LayoutDraftUploadBinding(@NonNull LinearLayout rootView, @NonNull ImageView expand,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.expand = expand;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDraftUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDraftUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches here, so root is the layout's own top view. Passing true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.layout_draft_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDraftUploadBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.expand;
      ImageView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Requires the top view to be a LinearLayout, else it throws ClassCastException.
      return new LayoutDraftUploadBinding((LinearLayout) rootView, expand, recycler);
    }
    // A layout missing both views reports expand, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
