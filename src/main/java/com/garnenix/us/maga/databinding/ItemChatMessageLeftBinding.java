/*
 * Binds the item_chat_message_left layout: a ConstraintLayout root with an avatar, a content
 * LinearLayout, a circular image, message text that handles URLs and emoji, a MsgNoteView and a
 * time label. Either inflate overload inflates the layout detached, adds it to the parent if
 * asked, and passes the result to bind. bind looks up the six children in a fixed order and
 * returns a binding holding all of them. If one is missing, it throws a NullPointerException
 * carrying that child's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bun.miitmdid.R;
import com.garnenix.us.maga.ui.message.view.MsgNoteView;
import com.garnenix.us.maga.ui.widget.CircleImageView;
import com.garnenix.us.maga.ui.widget.expand.UrlSpanAndEmojiTextView;

public final class ItemChatMessageLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CircleImageView image;

  @NonNull
  public final UrlSpanAndEmojiTextView messageContent;

  @NonNull
  public final MsgNoteView noteView;

  @NonNull
  public final TextView showTime;

  private ItemChatMessageLeftBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull LinearLayout contentLayout, @NonNull CircleImageView image,
      @NonNull UrlSpanAndEmojiTextView messageContent, @NonNull MsgNoteView noteView,
      @NonNull TextView showTime) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contentLayout = contentLayout;
    this.image = image;
    this.messageContent = messageContent;
    this.noteView = noteView;
    this.showTime = showTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot build layout params for the root, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attachment to the explicit addView below, which runs only when
    // attachToParent is true and throws if parent is null.
    View root = inflater.inflate(R.layout.item_chat_message_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageLeftBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // For example, if avatar and contentLayout exist but image is absent, id equals R.id.image at
    // the break and the message names image.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.image;
      CircleImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.messageContent;
      UrlSpanAndEmojiTextView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.note_view;
      MsgNoteView noteView = ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      id = R.id.show_time;
      TextView showTime = ViewBindings.findChildViewById(rootView, id);
      if (showTime == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a layout with a different root type throws
      // ClassCastException here.
      return new ItemChatMessageLeftBinding((ConstraintLayout) rootView, avatar, contentLayout,
          image, messageContent, noteView, showTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
