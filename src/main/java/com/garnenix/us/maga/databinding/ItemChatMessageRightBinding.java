/*
 * Wraps one inflated item_chat_message_right layout, keeping typed references to its root
 * ConstraintLayout and eleven child views so callers read fields instead of searching the tree.
 * Both inflate overloads end in bind. bind looks up each child by resource id in a fixed order,
 * then either builds the wrapper through the private constructor or throws at the first id it
 * cannot find. Every field is final and points into the same tree that getRoot returns.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.message.view.MsgNoteView;
import com.garnenix.us.maga.ui.widget.CircleImageView;
import com.garnenix.us.maga.ui.widget.expand.UrlSpanAndEmojiTextView;

public final class ItemChatMessageRightBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is typed ConstraintLayout because bind casts the
   * given root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout contentLayout1;

  @NonNull
  public final CircleImageView image;

  @NonNull
  public final AppCompatImageView isGif;

  @NonNull
  public final ImageView mask;

  @NonNull
  public final UrlSpanAndEmojiTextView messageContent;

  @NonNull
  public final MsgNoteView noteView;

  @NonNull
  public final ImageView resend;

  @NonNull
  public final ProgressBar sending;

  @NonNull
  public final TextView showTime;

  /**
   * Reached only from bind, which has already checked every view for null.
   */
  private ItemChatMessageRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull RelativeLayout contentLayout,
      @NonNull RelativeLayout contentLayout1, @NonNull CircleImageView image,
      @NonNull AppCompatImageView isGif, @NonNull ImageView mask,
      @NonNull UrlSpanAndEmojiTextView messageContent, @NonNull MsgNoteView noteView,
      @NonNull ImageView resend, @NonNull ProgressBar sending, @NonNull TextView showTime) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contentLayout = contentLayout;
    this.contentLayout1 = contentLayout1;
    this.image = image;
    this.isGif = isGif;
    this.mask = mask;
    this.messageContent = messageContent;
    this.noteView = noteView;
    this.resend = resend;
    this.sending = sending;
    this.showTime = showTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageRightBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true. parent still lets the
    // root's layout parameters be built for that container, and the attach is done on the next
    // lines.
    View root = inflater.inflate(R.layout.item_chat_message_right, parent, false);
    // parent is used only on this branch, so passing true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageRightBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup in progress, so a break leaves the failing id for the
    // message below. For example, if avatar is found but contentLayout is not, id is
    // R.id.contentLayout and the remaining views are never searched.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout1;
      RelativeLayout contentLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout1 == null) {
        break missingId;
      }

      id = R.id.image;
      CircleImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.isGif;
      AppCompatImageView isGif = ViewBindings.findChildViewById(rootView, id);
      if (isGif == null) {
        break missingId;
      }

      id = R.id.mask;
      ImageView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.messageContent;
      UrlSpanAndEmojiTextView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.noteView;
      MsgNoteView noteView = ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      id = R.id.resend;
      ImageView resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.sending;
      ProgressBar sending = ViewBindings.findChildViewById(rootView, id);
      if (sending == null) {
        break missingId;
      }

      id = R.id.show_time;
      TextView showTime = ViewBindings.findChildViewById(rootView, id);
      if (showTime == null) {
        break missingId;
      }

      // This cast runs only after all eleven lookups succeed, and it throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ItemChatMessageRightBinding((ConstraintLayout) rootView, avatar, contentLayout,
          contentLayout1, image, isGif, mask, messageContent, noteView, resend, sending, showTime);
    }
    // Turns the numeric id into its package:type/entry resource name, so the exception text names
    // the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
