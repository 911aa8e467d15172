/*
 * Gives typed access to the discovery_hot_topic_header layout, a ConstraintLayout holding a
 * category-name text, a "more" text and its icon. inflate creates the tree and hands it to bind,
 * which finds the three children in order. The header is either fully bound or bind throws an
 * exception that names the first child not found.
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

public final class DiscoveryHotTopicHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to ConstraintLayout to fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView topicCategoriesName;

  @NonNull
  public final TextView topicMore;

  /**
   * Separate from topicMore, so making both the text and the icon respond to taps takes a listener
   * on each.
   */
  @NonNull
  public final ImageView topicMoreIcon;

  private DiscoveryHotTopicHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView topicCategoriesName, @NonNull TextView topicMore,
      @NonNull ImageView topicMoreIcon) {
    this.rootView = rootView;
    this.topicCategoriesName = topicCategoriesName;
    this.topicMore = topicMore;
    this.topicMoreIcon = topicMoreIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryHotTopicHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, leaving placement of getRoot, for example as a list header, to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveryHotTopicHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.discovery_hot_topic_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryHotTopicHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids use underscores (topic_categories_name) while the fields are camel case; the
      // lookup goes by id.
      id = R.id.topic_categories_name;
      TextView topicCategoriesName = ViewBindings.findChildViewById(rootView, id);
      if (topicCategoriesName == null) {
        break missingId;
      }

      id = R.id.topic_more;
      TextView topicMore = ViewBindings.findChildViewById(rootView, id);
      if (topicMore == null) {
        break missingId;
      }

      id = R.id.topic_more_icon;
      ImageView topicMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (topicMoreIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException, even when all
      // three children were found.
      return new DiscoveryHotTopicHeaderBinding((ConstraintLayout) rootView, topicCategoriesName,
          topicMore, topicMoreIcon);
    }
    // Reached only by a break; id names the first child whose lookup returned null, e.g.
    // topic_more when both topic_more and topic_more_icon are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
