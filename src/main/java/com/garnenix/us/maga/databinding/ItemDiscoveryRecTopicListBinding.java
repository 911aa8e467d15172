/*
 * Wraps the item_discovery_rec_topic_list layout, whose root is a LinearLayout, by finding six
 * required child views and keeping them in final fields. Both inflate overloads create the view
 * and pass it to bind, so every instance is built the same way. Callers inflate or bind an
 * existing view, then read the public fields; the class holds no other state. If any child is
 * missing, bind throws instead of returning a partly filled object, so every field is non-null
 * once an instance exists.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garnenix.us.maga.R;

public final class ItemDiscoveryRecTopicListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout operateContainer;

  @NonNull
  public final TextView topicCategoriesName;

  @NonNull
  public final RecyclerView topicList;

  @NonNull
  public final TextView topicMore;

  @NonNull
  public final ImageView topicMoreIcon;

  @NonNull
  public final ConstraintLayout topicTopBar;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private ItemDiscoveryRecTopicListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout operateContainer, @NonNull TextView topicCategoriesName,
      @NonNull RecyclerView topicList, @NonNull TextView topicMore,
      @NonNull ImageView topicMoreIcon, @NonNull ConstraintLayout topicTopBar) {
    this.rootView = rootView;
    this.operateContainer = operateContainer;
    this.topicCategoriesName = topicCategoriesName;
    this.topicList = topicList;
    this.topicMore = topicMore;
    this.topicMoreIcon = topicMoreIcon;
    this.topicTopBar = topicTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryRecTopicListBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so when a check fails, id names the view that was
    // missing and the throw after the block can report it.
    int id;
    // The labelled block gives a single failure exit: any break skips the return and lands on the
    // throw below. Lookups run in a fixed order, so if operate_container and topic_top_bar are
    // both missing, operate_container is the one reported.
    missingId: {
      id = R.id.operate_container;
      FrameLayout operateContainer = ViewBindings.findChildViewById(rootView, id);
      if (operateContainer == null) {
        break missingId;
      }

      id = R.id.topicCategoriesName;
      TextView topicCategoriesName = ViewBindings.findChildViewById(rootView, id);
      if (topicCategoriesName == null) {
        break missingId;
      }

      id = R.id.topic_list;
      RecyclerView topicList = ViewBindings.findChildViewById(rootView, id);
      if (topicList == null) {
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

      id = R.id.topic_top_bar;
      ConstraintLayout topicTopBar = ViewBindings.findChildViewById(rootView, id);
      if (topicTopBar == null) {
        break missingId;
      }

      // The cast requires the root element to be a LinearLayout; any other root type fails here
      // with ClassCastException, after all the children were found.
      return new ItemDiscoveryRecTopicListBinding((LinearLayout) rootView, operateContainer,
          topicCategoriesName, topicList, topicMore, topicMoreIcon, topicTopBar);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemDiscoveryRecTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoveryRecTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, because inflate with attach set to true returns
    // the parent, not the new root. When asked, the root is added by hand instead, so bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.item_discovery_rec_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
