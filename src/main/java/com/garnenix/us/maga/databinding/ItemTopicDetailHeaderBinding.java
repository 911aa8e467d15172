/*
 * Binds the item_topic_detail_header layout, a ConstraintLayout with a divider line, an expandable
 * content text, a cover, a creator avatar, a maker name, a member count and a topic name. inflate
 * builds the header and passes the root to bind. bind resolves all seven children by id in a fixed
 * order. It stops at the first missing view and reports it by resource name; otherwise it returns
 * a holder whose fields never change.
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
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView;

public final class ItemTopicDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line;

  /**
   * Typed as the app's ExpandableTextView, so the topic_content view in the layout must be that
   * class. Otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ExpandableTextView topicContent;

  @NonNull
  public final ImageView topicCover;

  @NonNull
  public final ImageView topicCreateAvatar;

  @NonNull
  public final TextView topicMaker;

  @NonNull
  public final TextView topicMemberCount;

  @NonNull
  public final TextView topicName;

  private ItemTopicDetailHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull ExpandableTextView topicContent, @NonNull ImageView topicCover,
      @NonNull ImageView topicCreateAvatar, @NonNull TextView topicMaker,
      @NonNull TextView topicMemberCount, @NonNull TextView topicName) {
    this.rootView = rootView;
    this.line = line;
    this.topicContent = topicContent;
    this.topicCover = topicCover;
    this.topicCreateAvatar = topicCreateAvatar;
    this.topicMaker = topicMaker;
    this.topicMemberCount = topicMemberCount;
    this.topicName = topicName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The header is inflated with parent only for its layout params. It is attached later if
    // asked, so the returned view is the header root, and attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.item_topic_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicDetailHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups share one labeled block. Whichever lookup returns null first leaves its id in
    // id, so later views are never searched. For example, if topic_maker is missing, line,
    // topic_content, topic_cover and topic_create_avatar have already been found, and the error
    // names topic_maker.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.topic_content;
      // As with the other generic lookups, the assignment target fixes the type. A differently
      // typed view with this id throws a ClassCastException here.
      ExpandableTextView topicContent = ViewBindings.findChildViewById(rootView, id);
      if (topicContent == null) {
        break missingId;
      }

      id = R.id.topic_cover;
      ImageView topicCover = ViewBindings.findChildViewById(rootView, id);
      if (topicCover == null) {
        break missingId;
      }

      id = R.id.topic_create_avatar;
      ImageView topicCreateAvatar = ViewBindings.findChildViewById(rootView, id);
      if (topicCreateAvatar == null) {
        break missingId;
      }

      id = R.id.topic_maker;
      TextView topicMaker = ViewBindings.findChildViewById(rootView, id);
      if (topicMaker == null) {
        break missingId;
      }

      id = R.id.topic_member_count;
      TextView topicMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (topicMemberCount == null) {
        break missingId;
      }

      id = R.id.topic_name;
      TextView topicName = ViewBindings.findChildViewById(rootView, id);
      if (topicName == null) {
        break missingId;
      }

      // Reached only after all seven views were found, so no field is null. The root is cast to
      // ConstraintLayout to match getRoot.
      return new ItemTopicDetailHeaderBinding((ConstraintLayout) rootView, line, topicContent,
          topicCover, topicCreateAvatar, topicMaker, topicMemberCount, topicName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
