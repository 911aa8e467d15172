/*
 * Gives typed access to the eleven child views of the layout_audit_modify_topic_view layout, whose
 * root is a LinearLayout. Callers either inflate the layout through one of the two inflate
 * methods, both of which end in bind, or call bind directly on a view tree they already hold. bind
 * looks up each required id and throws a NullPointerException naming the first one that is absent.
 * Otherwise it hands every view to the private constructor, so an instance exists only once all of
 * its references are non-null.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.CommonProgressLayout;
import com.garnenix.us.maga.ui.widget.CommonRetryLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LayoutAuditModifyTopicViewBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to LinearLayout, and is reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CommonProgressLayout loading;

  @NonNull
  public final CommonProgressLayout progressSearch;

  @NonNull
  public final TextView reviewContentTitle;

  @NonNull
  public final TextView saveTopic;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final CommonRetryLayout searchRetryHint;

  @NonNull
  public final SmartRefreshLayout searchTopicRefresh;

  @NonNull
  public final RecyclerView searchView;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final EditText topicName;

  private LayoutAuditModifyTopicViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull CommonProgressLayout loading, @NonNull CommonProgressLayout progressSearch,
      @NonNull TextView reviewContentTitle, @NonNull TextView saveTopic,
      @NonNull FrameLayout searchContainer, @NonNull CommonRetryLayout searchRetryHint,
      @NonNull SmartRefreshLayout searchTopicRefresh, @NonNull RecyclerView searchView,
      @NonNull FrameLayout titleBar, @NonNull EditText topicName) {
    this.rootView = rootView;
    this.back = back;
    this.loading = loading;
    this.progressSearch = progressSearch;
    this.reviewContentTitle = reviewContentTitle;
    this.saveTopic = saveTopic;
    this.searchContainer = searchContainer;
    this.searchRetryHint = searchRetryHint;
    this.searchTopicRefresh = searchTopicRefresh;
    this.searchView = searchView;
    this.titleBar = titleBar;
    this.topicName = topicName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no container, the inflater has nothing to build
   * the root's layout parameters from, so they are left unset until the root is added somewhere.
   */
  @NonNull
  public static LayoutAuditModifyTopicViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAuditModifyTopicViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, and the root is added by hand below. With
    // attachToRoot true the inflater would return parent instead of the root, and bind would
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.layout_audit_modify_topic_view, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree shaped like this layout, not only one made by inflate. rootView must be
   * a LinearLayout, or the cast in the return throws ClassCastException after every lookup has
   * passed.
   */
  @NonNull
  public static LayoutAuditModifyTopicViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order, so if both save_topic and title_bar are absent, only save_topic
    // is reported.
    missingId: {
      id = R.id.back;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when nothing matches.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.loading;
      CommonProgressLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.progress_search;
      CommonProgressLayout progressSearch = ViewBindings.findChildViewById(rootView, id);
      if (progressSearch == null) {
        break missingId;
      }

      id = R.id.review_content_title;
      TextView reviewContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewContentTitle == null) {
        break missingId;
      }

      id = R.id.save_topic;
      TextView saveTopic = ViewBindings.findChildViewById(rootView, id);
      if (saveTopic == null) {
        break missingId;
      }

      id = R.id.search_container;
      FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_retry_hint;
      CommonRetryLayout searchRetryHint = ViewBindings.findChildViewById(rootView, id);
      if (searchRetryHint == null) {
        break missingId;
      }

      id = R.id.search_topic_refresh;
      SmartRefreshLayout searchTopicRefresh = ViewBindings.findChildViewById(rootView, id);
      if (searchTopicRefresh == null) {
        break missingId;
      }

      // This id is in camel case, unlike the rest, so the layout must declare exactly searchView.
      id = R.id.searchView;
      RecyclerView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      FrameLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.topic_name;
      EditText topicName = ViewBindings.findChildViewById(rootView, id);
      if (topicName == null) {
        break missingId;
      }

      return new LayoutAuditModifyTopicViewBinding((LinearLayout) rootView, back, loading,
          progressSearch, reviewContentTitle, saveTopic, searchContainer, searchRetryHint,
          searchTopicRefresh, searchView, titleBar, topicName);
    }
    // getResourceName returns a name of the form package:id/name, so the message says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
