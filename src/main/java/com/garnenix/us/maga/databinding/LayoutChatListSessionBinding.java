/*
 * Binds the layout_chat_list_session layout, a ConstraintLayout holding an avatar image and four
 * text views, one of them a UrlSpanAndEmojiTextView. Callers use inflate for a new tree or bind
 * for an existing one, and both routes reach bind. bind finds avatar, count, msg, name and time in
 * that order and throws a NullPointerException naming the first id it cannot find. Every field is
 * final and set once in the private constructor, so a binding keeps pointing at the views of the
 * tree it was made from.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.expand.UrlSpanAndEmojiTextView;

public final class LayoutChatListSessionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final AppCompatTextView count;

  /**
   * Declared as UrlSpanAndEmojiTextView, so the view with id msg must be that class or a subclass.
   * Any other type makes the assignment in bind throw ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final UrlSpanAndEmojiTextView msg;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView time;

  private LayoutChatListSessionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatar, @NonNull AppCompatTextView count,
      @NonNull UrlSpanAndEmojiTextView msg, @NonNull AppCompatTextView name,
      @NonNull AppCompatTextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.count = count;
    this.msg = msg;
    this.name = name;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatListSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatListSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root afterwards when asked, so bind always receives the
    // layout's root and never parent.
    View root = inflater.inflate(R.layout.layout_chat_list_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatListSessionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.avatar;
      // A null result means no view below the root has this id. The break then leaves id set to
      // R.id.avatar for the message.
      AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.count;
      AppCompatTextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.msg;
      UrlSpanAndEmojiTextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.time;
      AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed, so the constructor never receives null.
      return new LayoutChatListSessionBinding((ConstraintLayout) rootView, avatar, count, msg, name,
          time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
