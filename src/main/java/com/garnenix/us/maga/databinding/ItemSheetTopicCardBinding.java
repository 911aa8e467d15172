/*
 * Binds the item_sheet_topic_card layout: a ConstraintLayout with a focus-marker text, a cover
 * image, a name text and a post text. The inflate overloads inflate the layout and hand the root
 * to bind. bind finds the four children in a fixed order, fails on the first absent one, and
 * otherwise returns a holder of final fields.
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

import com.garnenix.us.maga.R;

public final class ItemSheetTopicCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView isFocusTopic;

  @NonNull
  public final ImageView topicCover;

  @NonNull
  public final TextView topicName;

  @NonNull
  public final TextView topicPost;

  private ItemSheetTopicCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView isFocusTopic, @NonNull ImageView topicCover, @NonNull TextView topicName,
      @NonNull TextView topicPost) {
    this.rootView = rootView;
    this.isFocusTopic = isFocusTopic;
    this.topicCover = topicCover;
    this.topicName = topicName;
    this.topicPost = topicPost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSheetTopicCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSheetTopicCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching keeps the parent's layout params while the call
    // returns the card root itself. attachToParent then adds that root, and it needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_sheet_topic_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSheetTopicCardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup leave with a single break. id keeps the value of
    // the view that was not found. For instance, if topic_cover is absent, the check on
    // is_focus_topic has already passed and the error names topic_cover.
    missingId: {
      id = R.id.is_focus_topic;
      TextView isFocusTopic = ViewBindings.findChildViewById(rootView, id);
      if (isFocusTopic == null) {
        break missingId;
      }

      id = R.id.topic_cover;
      ImageView topicCover = ViewBindings.findChildViewById(rootView, id);
      if (topicCover == null) {
        break missingId;
      }

      id = R.id.topic_name;
      TextView topicName = ViewBindings.findChildViewById(rootView, id);
      if (topicName == null) {
        break missingId;
      }

      id = R.id.topic_post;
      TextView topicPost = ViewBindings.findChildViewById(rootView, id);
      if (topicPost == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views. The root must be a ConstraintLayout, or
      // the cast throws a ClassCastException.
      return new ItemSheetTopicCardBinding((ConstraintLayout) rootView, isFocusTopic, topicCover,
          topicName, topicPost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
