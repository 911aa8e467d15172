/*
 * Wraps a view tree inflated from item_topic_follow and exposes its empty LinearLayout and follow
 * RecyclerView as typed fields. Both inflate overloads build the tree and pass its root to bind.
 * bind looks up each child by id in a fixed order and builds the binding only when every lookup
 * succeeds. If a lookup fails, it throws a NullPointerException naming the first id it could not
 * find. The fields are final and set once in the private constructor, so each instance stays tied
 * to the one tree it was bound to.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ItemTopicFollowBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts it to LinearLayout, so the layout's
   * root element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final RecyclerView followRecycler;

  private ItemTopicFollowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout empty,
      @NonNull RecyclerView followRecycler) {
    this.rootView = rootView;
    this.empty = empty;
    this.followRecycler = followRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and attachToParent false, so the root is built without a parent to
   * derive layout params from and is returned detached.
   */
  @NonNull
  public static ItemTopicFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater with attach set to false so the root's layout params are
   * generated for that parent, then adds the root itself only when asked; attachToParent true
   * therefore needs a non-null parent.
   */
  @NonNull
  public static ItemTopicFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_topic_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicFollowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks empty first, then follow_recycler; if both are absent, id still holds empty when the
    // block is left, so only that name appears in the message.
    missingId: {
      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.follow_recycler;
      RecyclerView followRecycler = ViewBindings.findChildViewById(rootView, id);
      if (followRecycler == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; a root that is not a LinearLayout fails here with
      // ClassCastException instead of the missing-view message.
      return new ItemTopicFollowBinding((LinearLayout) rootView, empty, followRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
