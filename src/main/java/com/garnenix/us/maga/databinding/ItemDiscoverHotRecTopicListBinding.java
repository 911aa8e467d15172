/*
 * Wraps an inflated item_discover_hot_rec_topic_list layout whose root is a LinearLayout. The
 * wrapper holds a header bar (ConstraintLayout) with a category name, a more label and a more
 * icon, plus a RecyclerView for the topic list. inflate builds the tree and passes it to bind.
 * bind resolves the five ids in order and either builds the wrapper or throws for the first
 * missing one.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ItemDiscoverHotRecTopicListBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root to that class. The header bar is a child and is
   * held separately in topicTopBar.
   */
  @NonNull
  private final LinearLayout rootView;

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
   * Private; bind supplies all five children only after each lookup has returned non-null.
   */
  private ItemDiscoverHotRecTopicListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView topicCategoriesName, @NonNull RecyclerView topicList,
      @NonNull TextView topicMore, @NonNull ImageView topicMoreIcon,
      @NonNull ConstraintLayout topicTopBar) {
    this.rootView = rootView;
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
  public static ItemDiscoverHotRecTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoverHotRecTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so layout parameters fit that container, but attaching is left to the
    // explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_discover_hot_rec_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoverHotRecTopicListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from topicCategoriesName to topicTopBar. A null at any step breaks out with id
    // still set to that step's id, and the remaining ids go unchecked.
    missingId: {
      id = R.id.topicCategoriesName;
      TextView topicCategoriesName = ViewBindings.findChildViewById(rootView, id);
      if (topicCategoriesName == null) {
        break missingId;
      }

      id = R.id.topicList;
      RecyclerView topicList = ViewBindings.findChildViewById(rootView, id);
      if (topicList == null) {
        break missingId;
      }

      id = R.id.topicMore;
      TextView topicMore = ViewBindings.findChildViewById(rootView, id);
      if (topicMore == null) {
        break missingId;
      }

      id = R.id.topicMoreIcon;
      ImageView topicMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (topicMoreIcon == null) {
        break missingId;
      }

      id = R.id.topicTopBar;
      ConstraintLayout topicTopBar = ViewBindings.findChildViewById(rootView, id);
      if (topicTopBar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout. The RecyclerView
      // is handed over as found, with no adapter set here.
      return new ItemDiscoverHotRecTopicListBinding((LinearLayout) rootView, topicCategoriesName,
          topicList, topicMore, topicMoreIcon, topicTopBar);
    }
    // Converts the remembered id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
