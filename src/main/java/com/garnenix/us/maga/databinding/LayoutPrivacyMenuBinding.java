/*
 * Binds a two-choice privacy menu under a LinearLayoutCompat root. The choices are public and only
 * me, and each is a RelativeLayout row with an ImageView checkbox. Both inflate overloads inflate
 * layout_privacy_menu and hand the root to bind. bind requires all four children by id and
 * otherwise throws with the name of the first one missing. A successful bind yields a binding
 * whose fields all point into that one tree.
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

public final class LayoutPrivacyMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The field names follow the ids as written, item_onlyme for the row and only_me_checkbox for
   * its image, which is why the casing differs between itemOnlyme and onlyMeCheckbox.
   */
  @NonNull
  public final RelativeLayout itemOnlyme;

  @NonNull
  public final RelativeLayout itemPublic;

  @NonNull
  public final ImageView onlyMeCheckbox;

  @NonNull
  public final ImageView publicCheckbox;

  private LayoutPrivacyMenuBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RelativeLayout itemOnlyme, @NonNull RelativeLayout itemPublic,
      @NonNull ImageView onlyMeCheckbox, @NonNull ImageView publicCheckbox) {
    this.rootView = rootView;
    this.itemOnlyme = itemOnlyme;
    this.itemPublic = itemPublic;
    this.onlyMeCheckbox = onlyMeCheckbox;
    this.publicCheckbox = publicCheckbox;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrivacyMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrivacyMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives parent-typed layout params. The optional addView
    // below attaches the view while bind still gets the inflated root.
    View root = inflater.inflate(R.layout.layout_privacy_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrivacyMenuBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      // Here the rows are looked up before the checkboxes, the reverse of the chat menu binding.
      // With item_public and public_checkbox both missing, item_public is the one reported.
      id = R.id.item_onlyme;
      RelativeLayout itemOnlyme = ViewBindings.findChildViewById(rootView, id);
      if (itemOnlyme == null) {
        break missingId;
      }

      id = R.id.item_public;
      RelativeLayout itemPublic = ViewBindings.findChildViewById(rootView, id);
      if (itemPublic == null) {
        break missingId;
      }

      id = R.id.only_me_checkbox;
      ImageView onlyMeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (onlyMeCheckbox == null) {
        break missingId;
      }

      id = R.id.public_checkbox;
      ImageView publicCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (publicCheckbox == null) {
        break missingId;
      }

      return new LayoutPrivacyMenuBinding((LinearLayoutCompat) rootView, itemOnlyme, itemPublic,
          onlyMeCheckbox, publicCheckbox);
    }
    // id holds whichever lookup failed last, and getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
