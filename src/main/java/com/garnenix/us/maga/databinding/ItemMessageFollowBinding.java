/*
 * Gives typed, non-null access to the four children of the item_message_follow layout: an avatar
 * view, a content text, a follow button and a time text, plus the ConstraintLayout root. Both
 * inflate overloads end in bind, which looks up each child once by id, so callers read the final
 * fields instead of calling findViewById again. If any child is missing, bind throws, so a
 * returned binding never holds a null field.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bun.miitmdid.R;
import com.garnenix.us.maga.ui.message.view.MessageAvatarView;
import com.garnenix.us.maga.ui.widget.FollowButton;

public final class ItemMessageFollowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MessageAvatarView avatars;

  @NonNull
  public final TextView content;

  @NonNull
  public final FollowButton follow;

  @NonNull
  public final TextView time;

  private ItemMessageFollowBinding(@NonNull ConstraintLayout rootView,
      @NonNull MessageAvatarView avatars, @NonNull TextView content, @NonNull FollowButton follow,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.avatars = avatars;
    this.content = content;
    this.follow = follow;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gets no container, so the root's layout_ attributes are not
    // turned into LayoutParams until the view is later added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes become LayoutParams of the
    // parent's type. Attaching is done by hand below, so attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_message_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageFollowBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.avatars;
      MessageAvatarView avatars = ViewBindings.findChildViewById(rootView, id);
      if (avatars == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.follow;
      FollowButton follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      // This id constant is read from the emoji library's R class rather than the imported R, and
      // the lookup matches on its integer value.
      id = androidx.emoji.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new ItemMessageFollowBinding((ConstraintLayout) rootView, avatars, content, follow, time);
    }
    // id still holds the last id tried, so the message names the first child that was not found.
    // For example, if avatars and content exist but follow does not, the message names the follow
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
