/*
 * Binds a search result row for a member: image, name, description and a follow button under a
 * RelativeLayout root. inflate turns R.layout.item_search_member into a tree and hands it to bind.
 * bind casts the root, then requires four child views in order, throwing with the name of the
 * first missing one.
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

import com.bun.miitmdid.R;
import com.garnenix.us.maga.ui.widget.FollowButton;

public final class ItemSearchMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * container is not looked up by id. It is the root itself, so container and getRoot return the
   * same object.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView desc;

  @NonNull
  public final FollowButton follow;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  private ItemSearchMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull TextView desc, @NonNull FollowButton follow,
      @NonNull ImageView image, @NonNull TextView name) {
    this.rootView = rootView;
    this.container = container;
    this.desc = desc;
    this.follow = follow;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchMemberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any child id is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.follow;
      // FollowButton comes from the result's implicit cast, so a view with this id but another
      // class throws ClassCastException rather than reaching the null check.
      FollowButton follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Called only once desc, follow, image and name were all found. rootView is passed twice,
      // once as the root and once as container.
      return new ItemSearchMemberBinding((RelativeLayout) rootView, container, desc, follow, image,
          name);
    }
    // The failing id is turned into its resource name for the message. If desc and name were both
    // absent, desc would be reported, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
