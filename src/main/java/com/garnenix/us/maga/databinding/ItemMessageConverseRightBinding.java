/*
 * Wraps one inflated item_message_converse_right layout, holding fourteen named child views as
 * final fields. Both inflate overloads produce the tree and call bind. bind searches below the
 * root for each child by id and builds the binding only when all of them are found. The root view
 * must be a ConstraintLayout for the final cast to succeed.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.message.view.MsgNoteView;

public final class ItemMessageConverseRightBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final View bigTitleLine;

  @NonNull
  public final ImageView bigmodeImage;

  /**
   * A nested ConstraintLayout that the lookup still finds, since the search covers all descendants
   * of the root.
   */
  @NonNull
  public final ConstraintLayout bigmodeImageContainer;

  @NonNull
  public final AppCompatTextView bigmodeTitle;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView jumpDesc;

  @NonNull
  public final ConstraintLayout jumpLayout;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final MsgNoteView noteView;

  @NonNull
  public final TextView showTime;

  @NonNull
  public final ImageView thumb;

  /**
   * Reached only from bind once every child lookup has succeeded, so no field here is ever null.
   */
  private ItemMessageConverseRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull ImageView avatar, @NonNull View bigTitleLine,
      @NonNull ImageView bigmodeImage, @NonNull ConstraintLayout bigmodeImageContainer,
      @NonNull AppCompatTextView bigmodeTitle, @NonNull View bottomLine,
      @NonNull LinearLayout contentLayout, @NonNull TextView jumpDesc,
      @NonNull ConstraintLayout jumpLayout, @NonNull TextView messageContent,
      @NonNull MsgNoteView noteView, @NonNull TextView showTime, @NonNull ImageView thumb) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.avatar = avatar;
    this.bigTitleLine = bigTitleLine;
    this.bigmodeImage = bigmodeImage;
    this.bigmodeImageContainer = bigmodeImageContainer;
    this.bigmodeTitle = bigmodeTitle;
    this.bottomLine = bottomLine;
    this.contentLayout = contentLayout;
    this.jumpDesc = jumpDesc;
    this.jumpLayout = jumpLayout;
    this.messageContent = messageContent;
    this.noteView = noteView;
    this.showTime = showTime;
    this.thumb = thumb;
  }

  /**
   * Returns the root of the bound tree for placing into a parent or list.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root carries no LayoutParams from its layout_ attributes until it is
   * added somewhere.
   */
  @NonNull
  public static ItemMessageConverseRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageConverseRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams here; attaching is left to the check below so it happens
    // once at most.
    View root = inflater.inflate(R.layout.item_message_converse_right, parent, false);
    // With attachToParent true, parent has to be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Should bind fail after the add above, the root remains attached to parent although the
    // caller gets an exception instead of a binding.
    return bind(root);
  }

  @NonNull
  public static ItemMessageConverseRightBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // id lives outside this block so that, after a break, it still names the child whose lookup
    // failed.
    missingId: {
      id = R.id.arrow;
      // Assigning to ImageView casts the found view, so a wrong view class raises
      // ClassCastException here; with several children absent, the earliest in this sequence is
      // the one reported.
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.big_title_line;
      View bigTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (bigTitleLine == null) {
        break missingId;
      }

      id = R.id.bigmode_image;
      ImageView bigmodeImage = ViewBindings.findChildViewById(rootView, id);
      if (bigmodeImage == null) {
        break missingId;
      }

      id = R.id.bigmode_image_container;
      ConstraintLayout bigmodeImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (bigmodeImageContainer == null) {
        break missingId;
      }

      id = R.id.bigmode_title;
      AppCompatTextView bigmodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (bigmodeTitle == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.jump_desc;
      TextView jumpDesc = ViewBindings.findChildViewById(rootView, id);
      if (jumpDesc == null) {
        break missingId;
      }

      id = R.id.jump_layout;
      ConstraintLayout jumpLayout = ViewBindings.findChildViewById(rootView, id);
      if (jumpLayout == null) {
        break missingId;
      }

      id = R.id.message_content;
      TextView messageContent = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.thumb;
      ImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a ConstraintLayout, even after all
      // lookups succeed.
      return new ItemMessageConverseRightBinding((ConstraintLayout) rootView, arrow, avatar,
          bigTitleLine, bigmodeImage, bigmodeImageContainer, bigmodeTitle, bottomLine,
          contentLayout, jumpDesc, jumpLayout, messageContent, noteView, showTime, thumb);
    }
    // Failure is reported as NullPointerException with the resource name, e.g. "Missing required
    // view with ID: com.garnenix.us.maga:id/arrow". bind never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
