/*
 * Binds the item_note_count layout: a ConstraintLayout root with one required note_count text.
 * bind finds that child directly and throws a NullPointerException with its resource name if it is
 * absent, so noteCount is never null in a returned binding. The inflate overloads only build the
 * tree, optionally attach it, and call bind.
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
import com.garnenix.us.maga.R;

public final class ItemNoteCountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noteCount;

  private ItemNoteCountBinding(@NonNull ConstraintLayout rootView, @NonNull TextView noteCount) {
    this.rootView = rootView;
    this.noteCount = noteCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoteCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoteCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root LayoutParams from that parent's type.
    // Attaching is then done below only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_note_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoteCountBinding bind(@NonNull View rootView) {
    // findChildViewById searches beneath rootView, so the root's own id is not matched here.
    TextView noteCount = ViewBindings.findChildViewById(rootView, R.id.note_count);
    if (noteCount == null) {
      String missingId = rootView.getResources().getResourceName(R.id.note_count);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root of any type other than ConstraintLayout makes this cast throw, after the child was
    // already found.
    return new ItemNoteCountBinding((ConstraintLayout) rootView, noteCount);
  }
}
