/*
 * Binds the item_search_result_topic layout to typed fields. The inflate overloads build the view
 * tree and pass its root to bind. bind looks up the cover image and the name text, then wraps them
 * with the RelativeLayout root in a holder whose fields never change. The constructor is private,
 * so instances come only from inflate or bind.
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

public final class ItemSearchResultTopicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView name;

  private ItemSearchResultTopicBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cover,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.cover = cover;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, but attach stays false so the
    // call returns the inflated root rather than the parent. The root is then added by hand when
    // requested, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_search_result_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultTopicBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the search, so a null result breaks out with that id still
    // set. The message below then names the first missing view, e.g. cover before name.
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemSearchResultTopicBinding((RelativeLayout) rootView, cover, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
