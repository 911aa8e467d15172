/*
 * Wraps the emoji panel layout, which has a ConstraintLayout root, and keeps direct references to
 * its three child views. Both inflate overloads build the view tree and pass it to bind, which
 * finds each required child by id and creates the binding only when all three are present. If a
 * child is missing, bind throws a NullPointerException naming that id, so the layout and these
 * fields must stay in step.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class LayoutPanelLayoutEmojiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottom;

  @NonNull
  public final AppCompatImageView delete;

  @NonNull
  public final RecyclerView emojiList;

  private LayoutPanelLayoutEmojiBinding(@NonNull ConstraintLayout rootView, @NonNull View bottom,
      @NonNull AppCompatImageView delete, @NonNull RecyclerView emojiList) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.delete = delete;
    this.emojiList = emojiList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPanelLayoutEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller has to add
    // it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPanelLayoutEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the
    // parent's type while deferring the add. An attachToParent of true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_panel_layout_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPanelLayoutEmojiBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the id that was not
    // found.
    missingId: {
      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.delete;
      AppCompatImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.emoji_list;
      RecyclerView emojiList = ViewBindings.findChildViewById(rootView, id);
      if (emojiList == null) {
        break missingId;
      }

      return new LayoutPanelLayoutEmojiBinding((ConstraintLayout) rootView, bottom, delete,
          emojiList);
    }
    // getResourceName turns the numeric id into its full name, such as package:id/emoji_list when
    // the last lookup fails, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
