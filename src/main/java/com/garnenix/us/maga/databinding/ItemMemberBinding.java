/*
 * Binds item_member, a RelativeLayout row holding a FollowButton, an AvatarView and a NickView.
 * bind takes the root itself as the container field and looks up the other three children,
 * throwing with the resource name of the first one missing. inflate creates the row and calls
 * bind.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bun.miitmdid.R;
import com.garnenix.us.maga.ui.widget.FollowButton;
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;
import com.garnenix.us.maga.ui.widget.awatar.NickView;

public final class ItemMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FollowButton follow;

  @NonNull
  public final AvatarView image;

  @NonNull
  public final NickView nick;

  private ItemMemberBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull FollowButton follow, @NonNull AvatarView image, @NonNull NickView nick) {
    this.rootView = rootView;
    this.container = container;
    this.follow = follow;
    this.image = image;
    this.nick = nick;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast to RelativeLayout before any lookup and is not null-checked, so getRoot
      // and container return the same object. No id is set for it, so it can never be named as
      // missing.
      RelativeLayout container = (RelativeLayout) rootView;

      // The order follow, image, nick decides which id is reported when several are absent.
      id = R.id.follow;
      FollowButton follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.image;
      // AvatarView and NickView are custom widgets; the views under these ids must be of those
      // classes, or the assignments fail with ClassCastException.
      AvatarView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.nick;
      NickView nick = ViewBindings.findChildViewById(rootView, id);
      if (nick == null) {
        break missingId;
      }

      // Casts the root again for the root field, so the same RelativeLayout fills both the first
      // and second constructor arguments.
      return new ItemMemberBinding((RelativeLayout) rootView, container, follow, image, nick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the row root; when attachToParent is true the row is
    // added to the parent with addView.
    View root = inflater.inflate(R.layout.item_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
