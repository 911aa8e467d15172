/*
 * Binds the item_topic_card layout, a LinearLayout card with a follow image, a media-type image, a
 * text for the post label, a topic image and a title. inflate builds the card and passes its root
 * to bind. bind finds five children by id and takes the container from the root itself rather than
 * from a lookup. It throws for the first absent child and otherwise returns a holder of final
 * fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ItemTopicCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView followTopic;

  @NonNull
  public final ImageView mediaType;

  @NonNull
  public final TextView postICreate;

  /**
   * Set in bind to the root view, so it is the same object getRoot returns and has no id check of
   * its own.
   */
  @NonNull
  public final LinearLayout topicContainer;

  @NonNull
  public final ImageView topicImage;

  @NonNull
  public final TextView topicTitle;

  private ItemTopicCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView followTopic,
      @NonNull ImageView mediaType, @NonNull TextView postICreate,
      @NonNull LinearLayout topicContainer, @NonNull ImageView topicImage,
      @NonNull TextView topicTitle) {
    this.rootView = rootView;
    this.followTopic = followTopic;
    this.mediaType = mediaType;
    this.postICreate = postICreate;
    this.topicContainer = topicContainer;
    this.topicImage = topicImage;
    this.topicTitle = topicTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and attaching is deferred so the inflater returns the
    // card root. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_topic_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicCardBinding bind(@NonNull View rootView) {
    int id;
    // id records each lookup before it runs, and a null result leaves the block with that id. For
    // example, if media_type is absent, follow_topic has already been found and the error names
    // media_type.
    missingId: {
      id = R.id.follow_topic;
      ImageView followTopic = ViewBindings.findChildViewById(rootView, id);
      if (followTopic == null) {
        break missingId;
      }

      id = R.id.media_type;
      ImageView mediaType = ViewBindings.findChildViewById(rootView, id);
      if (mediaType == null) {
        break missingId;
      }

      id = R.id.post_i_create;
      TextView postICreate = ViewBindings.findChildViewById(rootView, id);
      if (postICreate == null) {
        break missingId;
      }

      // The root layout doubles as the topic container.
      LinearLayout topicContainer = (LinearLayout) rootView;

      // Lookups resume after the container step. topic_image and topic_title are still required,
      // and either one can end the block with its own id.
      id = R.id.topic_image;
      ImageView topicImage = ViewBindings.findChildViewById(rootView, id);
      if (topicImage == null) {
        break missingId;
      }

      id = R.id.topic_title;
      TextView topicTitle = ViewBindings.findChildViewById(rootView, id);
      if (topicTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as topicContainer. A root that is not
      // a LinearLayout would already have failed at the earlier cast.
      return new ItemTopicCardBinding((LinearLayout) rootView, followTopic, mediaType, postICreate,
          topicContainer, topicImage, topicTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
