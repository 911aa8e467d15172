/*
 * Binds a three-choice chat privacy menu whose root is a LinearLayoutCompat. Each choice
 * (everyone, friends, no one) is a RelativeLayout row paired with an ImageView checkbox. Instances
 * come only from bind, which both inflate overloads call after building the tree from
 * layout_privacy_chat_menu. bind resolves the six child ids in alphabetical order of their
 * resource names and fails on the first one that is absent. The binding holds no selection state
 * and only exposes the views.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class LayoutPrivacyChatMenuBinding implements ViewBinding {
  /**
   * Private and returned through getRoot. The six public fields are views found inside this root.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView everyCheckbox;

  @NonNull
  public final ImageView friendsCheckbox;

  @NonNull
  public final RelativeLayout itemEveryone;

  @NonNull
  public final RelativeLayout itemFriends;

  @NonNull
  public final RelativeLayout itemNoOne;

  @NonNull
  public final ImageView noOneCheckbox;

  private LayoutPrivacyChatMenuBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView everyCheckbox, @NonNull ImageView friendsCheckbox,
      @NonNull RelativeLayout itemEveryone, @NonNull RelativeLayout itemFriends,
      @NonNull RelativeLayout itemNoOne, @NonNull ImageView noOneCheckbox) {
    this.rootView = rootView;
    this.everyCheckbox = everyCheckbox;
    this.friendsCheckbox = friendsCheckbox;
    this.itemEveryone = itemEveryone;
    this.itemFriends = itemFriends;
    this.itemNoOne = itemNoOne;
    this.noOneCheckbox = noOneCheckbox;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrivacyChatMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, which leaves the root detached and
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrivacyChatMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_privacy_chat_menu, parent, false);
    // A true flag with a null parent fails here with NullPointerException, so a caller that wants
    // attaching must pass the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrivacyChatMenuBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      // Checkboxes sort before rows, so they are resolved first. If both every_checkbox and
      // item_everyone are missing, every_checkbox is the id reported.
      id = R.id.every_checkbox;
      ImageView everyCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (everyCheckbox == null) {
        break missingId;
      }

      id = R.id.friends_checkbox;
      ImageView friendsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (friendsCheckbox == null) {
        break missingId;
      }

      id = R.id.item_everyone;
      RelativeLayout itemEveryone = ViewBindings.findChildViewById(rootView, id);
      if (itemEveryone == null) {
        break missingId;
      }

      id = R.id.item_friends;
      RelativeLayout itemFriends = ViewBindings.findChildViewById(rootView, id);
      if (itemFriends == null) {
        break missingId;
      }

      id = R.id.item_no_one;
      RelativeLayout itemNoOne = ViewBindings.findChildViewById(rootView, id);
      if (itemNoOne == null) {
        break missingId;
      }

      id = R.id.no_one_checkbox;
      ImageView noOneCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (noOneCheckbox == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, because this cast throws ClassCastException for any
      // other type.
      return new LayoutPrivacyChatMenuBinding((LinearLayoutCompat) rootView, everyCheckbox,
          friendsCheckbox, itemEveryone, itemFriends, itemNoOne, noOneCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
