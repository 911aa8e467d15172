/*
 * Binds the views of the layout_publish_poll layout onto typed fields. inflate adds the layout's
 * views straight into a parent the caller supplies, then passes that parent to bind, which finds
 * the container, delete and title children beneath it. Because the parent itself becomes the root,
 * getRoot returns the caller's ViewGroup rather than a new view. A binding can only be made once
 * the layout's views are inside that parent.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

import java.util.Objects;

public final class LayoutPublishPollBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView delete;

  @NonNull
  public final AppCompatTextView title;

  private LayoutPublishPollBinding(@NonNull View rootView, @NonNull LinearLayout container,
      @NonNull AppCompatImageView delete, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.container = container;
    this.delete = delete;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPublishPollBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.delete;
      AppCompatImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutPublishPollBinding(rootView, container, delete, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutPublishPollBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating because the two-argument inflate attaches the new views to parent,
    // and bind then searches parent for them.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_publish_poll, parent);
    return LayoutPublishPollBinding.bind(parent);
  }
}
