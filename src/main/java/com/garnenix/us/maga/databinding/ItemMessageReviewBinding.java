/*
 * Binds the item_message_review layout to five typed fields: an ImageView avatar, an EmojiTextView
 * for the content, a post cover, a reply text and a time text. The root is a ConstraintLayout.
 * inflate creates the tree and optionally adds it to a parent, then hands it to bind. bind checks
 * the children in declaration order and reports only the first one absent, so a layout missing
 * several of them names just the earliest.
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

import com.bun.miitmdid.R;
import com.garnenix.us.maga.ui.message.view.MessagePostCoverView;
import com.vanniktech.emoji.EmojiTextView;

public final class ItemMessageReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final EmojiTextView content;

  @NonNull
  public final MessagePostCoverView cover;

  @NonNull
  public final TextView reply;

  @NonNull
  public final TextView time;

  private ItemMessageReviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull EmojiTextView content, @NonNull MessagePostCoverView cover, @NonNull TextView reply,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.cover = cover;
    this.reply = reply;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept out of the inflater call, so the parent's only role there is to
    // produce LayoutParams. A true flag then needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_message_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageReviewBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // Lookups run in the order avatar, content, cover, reply, time. If both cover and reply are
    // absent, the exception names only cover, because the break happens before reply's id is
    // assigned.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      // Assigning the lookup result to EmojiTextView does a checked cast, so a plain TextView
      // under this id would throw ClassCastException rather than return null.
      EmojiTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover;
      MessagePostCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.reply;
      TextView reply = ViewBindings.findChildViewById(rootView, id);
      if (reply == null) {
        break missingId;
      }

      // The time id is drawn from the emoji library's R class, unlike the other ids here.
      id = androidx.emoji.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new ItemMessageReviewBinding((ConstraintLayout) rootView, avatar, content, cover,
          reply, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
