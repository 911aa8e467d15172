/*
 * Binds item_hot_topic_card: a ConstraintLayout card with a follow TextView, a description, an
 * image inside a FrameLayout and a TopicTitleView title. bind looks up five children by id and
 * throws with the resource name of the first one missing. The topicContainer field is the root
 * itself, not a looked-up child, so getRoot and topicContainer return the same object.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.discovery.view.TopicTitleView;

/**
 * Six public views besides the root, but only five come from id lookups; the remaining one aliases
 * the root.
 */
public final class ItemHotTopicCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView followTopic;

  @NonNull
  public final ConstraintLayout topicContainer;

  @NonNull
  public final TextView topicDesc;

  @NonNull
  public final ImageView topicImage;

  @NonNull
  public final FrameLayout topicImageContainer;

  @NonNull
  public final TopicTitleView topicTitle;

  private ItemHotTopicCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView followTopic, @NonNull ConstraintLayout topicContainer,
      @NonNull TextView topicDesc, @NonNull ImageView topicImage,
      @NonNull FrameLayout topicImageContainer, @NonNull TopicTitleView topicTitle) {
    this.rootView = rootView;
    this.followTopic = followTopic;
    this.topicContainer = topicContainer;
    this.topicDesc = topicDesc;
    this.topicImage = topicImage;
    this.topicImageContainer = topicImageContainer;
    this.topicTitle = topicTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotTopicCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.follow_topic;
      TextView followTopic = ViewBindings.findChildViewById(rootView, id);
      if (followTopic == null) {
        break missingId;
      }

      // No lookup or null check here: the container is the root view cast to ConstraintLayout. id
      // is not changed, so only looked-up children can appear in the error message.
      ConstraintLayout topicContainer = (ConstraintLayout) rootView;

      // The description lookup comes after follow_topic, so follow_topic is reported first when
      // both are absent.
      id = R.id.topicDesc;
      TextView topicDesc = ViewBindings.findChildViewById(rootView, id);
      if (topicDesc == null) {
        break missingId;
      }

      id = R.id.topic_image;
      ImageView topicImage = ViewBindings.findChildViewById(rootView, id);
      if (topicImage == null) {
        break missingId;
      }

      id = R.id.topic_image_container;
      FrameLayout topicImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (topicImageContainer == null) {
        break missingId;
      }

      id = R.id.topic_title;
      // The title is assigned to the custom TopicTitleView type, so a view of another class under
      // this id fails with ClassCastException instead of the missing-view error.
      TopicTitleView topicTitle = ViewBindings.findChildViewById(rootView, id);
      if (topicTitle == null) {
        break missingId;
      }

      // The root reaches the constructor twice, once as rootView and once through topicContainer.
      return new ItemHotTopicCardBinding((ConstraintLayout) rootView, followTopic, topicContainer,
          topicDesc, topicImage, topicImageContainer, topicTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemHotTopicCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotTopicCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the card root; the root is added to the parent
    // afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_hot_topic_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
