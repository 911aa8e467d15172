/*
 * Binds the item_topic_follow_card layout, holding its cover ImageView and name TextView under a
 * LinearLayout root. Either inflate overload creates the tree and hands the root to bind. bind
 * resolves cover and then name by id, returns a new binding once both exist, and otherwise throws
 * a NullPointerException carrying the resource name of the first id that failed.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ItemTopicFollowCardBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts whatever View it receives to LinearLayout before storing
   * it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView name;

  private ItemTopicFollowCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView cover,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.cover = cover;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the caller must add
   * getRoot to a container itself.
   */
  @NonNull
  public static ItemTopicFollowCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only guides layout-param creation during inflation; the root is added to it by
   * addView only when attachToParent is true, and that path needs parent to be non-null.
   */
  @NonNull
  public static ItemTopicFollowCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_topic_follow_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicFollowCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // cover is checked before name, so a layout missing both reports cover.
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

      // Runs only after both children are found; the LinearLayout cast means a root of another
      // type throws ClassCastException.
      return new ItemTopicFollowCardBinding((LinearLayout) rootView, cover, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
