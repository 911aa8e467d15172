/*
 * Binds the pop_not_like_item layout: a LinearLayout root holding an icon, a title and a
 * FlexboxLayout of reason tags. inflate creates the tree, and bind resolves the three children,
 * throwing with the resource name of the first one absent. R is imported from androidx.emoji, so
 * icon and title use that class's ids and only reason_tags uses the app's R.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

public final class PopNotLikeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FlexboxLayout reasonTags;

  @NonNull
  public final TextView title;

  private PopNotLikeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull FlexboxLayout reasonTags, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.reasonTags = reasonTags;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopNotLikeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopNotLikeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, and attaching is left to addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(com.garnenix.us.maga.R.layout.pop_not_like_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopNotLikeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order icon, reason_tags, title; the first one that returns null ends
      // the block with id still set to its value.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.garnenix.us.maga.R.id.reason_tags;
      FlexboxLayout reasonTags = ViewBindings.findChildViewById(rootView, id);
      if (reasonTags == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type surfaces only when all children exist.
      return new PopNotLikeItemBinding((LinearLayout) rootView, icon, reasonTags, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
