/*
 * Binds the item_discovery_search_hot layout: a LinearLayout root holding a RecyclerView and a
 * title TextView, both required. inflate builds the view and hands it to bind, which finds the two
 * children and throws, naming the id, if either is absent.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDiscoverySearchHotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView searchHot;

  @NonNull
  public final TextView title;

  private ItemDiscoverySearchHotBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView searchHot, @NonNull TextView title) {
    this.rootView = rootView;
    this.searchHot = searchHot;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks searchHot first, then title. The id variable holds whichever id was tried last, so a
   * failure reports that view.
   */
  @NonNull
  public static ItemDiscoverySearchHotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.searchHot;
      RecyclerView searchHot = ViewBindings.findChildViewById(rootView, id);
      if (searchHot == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout to match the field and the return type of getRoot.
      return new ItemDiscoverySearchHotBinding((LinearLayout) rootView, searchHot, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemDiscoverySearchHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoverySearchHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to that parent type. Adding the
    // root to the parent still depends only on the attachToParent flag.
    View root = inflater.inflate(R.layout.item_discovery_search_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
