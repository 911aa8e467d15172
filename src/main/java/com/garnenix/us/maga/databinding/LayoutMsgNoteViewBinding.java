/*
 * Exposes the single note_text label of the layout_msg_note_view layout, rooted at a
 * ConstraintLayout. Callers inflate it, optionally attaching it to a parent, or bind a view they
 * already have. Either way bind performs the one id lookup and throws if the label is absent.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garnenix.us.maga.R;

public final class LayoutMsgNoteViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView noteText;

  private LayoutMsgNoteViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView noteText) {
    this.rootView = rootView;
    this.noteText = noteText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgNoteViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root is returned without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgNoteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent provide layout params only. Attaching is done explicitly
    // below and fails with a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.layout_msg_note_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgNoteViewBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a failure here can only ever report note_text.
    missingId: {
      id = R.id.note_text;
      AppCompatTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a different root raises
      // ClassCastException.
      return new LayoutMsgNoteViewBinding((ConstraintLayout) rootView, noteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
