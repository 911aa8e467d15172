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

/**
 * Binds R.layout.view_topic_title: the topic's tag image and its title.
 */
public final class ViewTopicTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView topicTagImg;

  @NonNull
  public final TextView topicTitle;

  private ViewTopicTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView topicTagImg,
      @NonNull TextView topicTitle) {
    this.rootView = rootView;
    this.topicTagImg = topicTagImg;
    this.topicTitle = topicTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopicTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopicTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_topic_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopicTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.topic_tag_img;
      ImageView topicTagImg = ViewBindings.findChildViewById(rootView, id);
      if (topicTagImg == null) {
        break missingId;
      }
      id = R.id.topic_title;
      TextView topicTitle = ViewBindings.findChildViewById(rootView, id);
      if (topicTitle == null) {
        break missingId;
      }
      return new ViewTopicTitleBinding((LinearLayout) rootView, topicTagImg, topicTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
