/*
 * Binds the view_holder_deleted_post layout, a RelativeLayout root with content and undo text
 * views. bind finds content, then undo, and builds the binding with the cast root. A missing id
 * stops the search and throws a NullPointerException with that id's resource name.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bun.miitmdid.R;

public final class ViewHolderDeletedPostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView undo;

  private ViewHolderDeletedPostBinding(@NonNull RelativeLayout rootView, @NonNull TextView content,
      @NonNull TextView undo) {
    this.rootView = rootView;
    this.content = content;
    this.undo = undo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderDeletedPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only provides layout params for the inflated root; when attachToParent is true it
   * must be non-null, as the root is then added with addView.
   */
  @NonNull
  public static ViewHolderDeletedPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_deleted_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderDeletedPostBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block, skipping construction and reaching the throw.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.undo;
      TextView undo = ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a missing child is reported ahead
      // of a wrong root type.
      return new ViewHolderDeletedPostBinding((RelativeLayout) rootView, content, undo);
    }
    // For example, if content exists but undo does not, id is R.id.undo and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
