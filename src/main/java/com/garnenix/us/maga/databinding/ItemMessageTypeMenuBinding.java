/*
 * Binds the item_message_type_menu layout, giving six typed children under a ConstraintLayout
 * root: a count text, an icon and a label for followers, and the same three for likes. Callers
 * inflate it, or bind an existing view, and then write into these fields directly. bind finds the
 * children one after another and throws a NullPointerException naming the first absent id, so a
 * returned binding has every field set.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garnenix.us.maga.R;

public final class ItemMessageTypeMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView followCount;

  @NonNull
  public final ImageView followersIcon;

  @NonNull
  public final TextView followersText;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ImageView likesIcon;

  @NonNull
  public final TextView likesText;

  private ItemMessageTypeMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView followCount, @NonNull ImageView followersIcon,
      @NonNull TextView followersText, @NonNull TextView likeCount, @NonNull ImageView likesIcon,
      @NonNull TextView likesText) {
    this.rootView = rootView;
    this.followCount = followCount;
    this.followersIcon = followersIcon;
    this.followersText = followersText;
    this.likeCount = likeCount;
    this.likesIcon = likesIcon;
    this.likesText = likesText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageTypeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageTypeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only, and attaching happens separately through addView.
    // That means attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_message_type_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageTypeMenuBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // The lookup order is followCount, followers_icon, followers_text, likeCount, likes_icon,
    // likes_text. If followers_text and likes_icon are both missing, the break happens at
    // followers_text, so only that id is reported.
    missingId: {
      id = R.id.followCount;
      // Because the result is assigned to a TextView, a view of another type under this id throws
      // ClassCastException instead of counting as missing.
      TextView followCount = ViewBindings.findChildViewById(rootView, id);
      if (followCount == null) {
        break missingId;
      }

      id = R.id.followers_icon;
      ImageView followersIcon = ViewBindings.findChildViewById(rootView, id);
      if (followersIcon == null) {
        break missingId;
      }

      id = R.id.followers_text;
      TextView followersText = ViewBindings.findChildViewById(rootView, id);
      if (followersText == null) {
        break missingId;
      }

      id = R.id.likeCount;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.likes_icon;
      ImageView likesIcon = ViewBindings.findChildViewById(rootView, id);
      if (likesIcon == null) {
        break missingId;
      }

      id = R.id.likes_text;
      TextView likesText = ViewBindings.findChildViewById(rootView, id);
      if (likesText == null) {
        break missingId;
      }

      return new ItemMessageTypeMenuBinding((ConstraintLayout) rootView, followCount, followersIcon,
          followersText, likeCount, likesIcon, likesText);
    }
    // getResourceName turns the stored integer id back into its resource name for the message. It
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
