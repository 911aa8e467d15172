/*
 * Binds the post operate-activity layout, which is inflated into a required parent that then
 * becomes the binding's root. bind looks up content, go and thumb in that order. It builds the
 * binding only when all three exist; otherwise it throws naming the first id not found.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.CircleImageView;

public final class ViewPostOperateActivityBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView go;

  @NonNull
  public final CircleImageView thumb;

  private ViewPostOperateActivityBinding(@NonNull View rootView, @NonNull TextView content,
      @NonNull TextView go, @NonNull CircleImageView thumb) {
    this.rootView = rootView;
    this.content = content;
    this.go = go;
    this.thumb = thumb;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPostOperateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // Attaches the layout's views to parent, and bind starts its search from parent. All of
    // parent's children are therefore searched, not only the views just added.
    inflater.inflate(R.layout.view_post_operate_activity, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPostOperateActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.go;
      TextView go = ViewBindings.findChildViewById(rootView, id);
      if (go == null) {
        break missingId;
      }

      // thumb is checked last, so if both go and thumb are missing the error names go.
      id = R.id.thumb;
      CircleImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      // No cast is applied to the root, unlike the bindings whose root is a specific layout type.
      return new ViewPostOperateActivityBinding(rootView, content, go, thumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
