/*
 * Binds the topic-selection layout and holds typed references to its nineteen child views, among
 * them four RecyclerViews, two SmartRefreshLayout containers, an AppCompatEditText and a
 * CommonProgressLayout. Either inflate overload inflates the layout and passes the root to bind.
 * bind resolves every child by id in a fixed order and hands them all to the private constructor.
 * The resulting object holds only final references, so callers read views as fields without
 * further lookups.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.CommonProgressLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySelectPublishTopicBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind sets it by casting the view it receives, so the layout's
   * root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final LinearLayout indexHistory;

  @NonNull
  public final RecyclerView indexHistoryList;

  @NonNull
  public final LinearLayout indexLayout;

  @NonNull
  public final RecyclerView indexPartList;

  @NonNull
  public final LinearLayout indexSearch;

  @NonNull
  public final FrameLayout indexTopicEmpty;

  @NonNull
  public final RecyclerView indexTopicList;

  @NonNull
  public final SmartRefreshLayout indexTopicRefresh;

  @NonNull
  public final AppCompatTextView searchCancel;

  @NonNull
  public final AppCompatTextView searchCreate;

  @NonNull
  public final AppCompatEditText searchEdit;

  @NonNull
  public final AppCompatImageView searchEditClear;

  @NonNull
  public final LinearLayout searchEmpty;

  @NonNull
  public final LinearLayout searchEmptyNull;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final CommonProgressLayout searchLoading;

  @NonNull
  public final RecyclerView searchRecycler;

  @NonNull
  public final SmartRefreshLayout searchRefresh;

  /**
   * Takes the root first and then the children in the same order bind finds them; a new view needs
   * a matching field, parameter, assignment, lookup and argument in the final call.
   */
  private ActivitySelectPublishTopicBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView close, @NonNull LinearLayout indexHistory,
      @NonNull RecyclerView indexHistoryList, @NonNull LinearLayout indexLayout,
      @NonNull RecyclerView indexPartList, @NonNull LinearLayout indexSearch,
      @NonNull FrameLayout indexTopicEmpty, @NonNull RecyclerView indexTopicList,
      @NonNull SmartRefreshLayout indexTopicRefresh, @NonNull AppCompatTextView searchCancel,
      @NonNull AppCompatTextView searchCreate, @NonNull AppCompatEditText searchEdit,
      @NonNull AppCompatImageView searchEditClear, @NonNull LinearLayout searchEmpty,
      @NonNull LinearLayout searchEmptyNull, @NonNull LinearLayout searchLayout,
      @NonNull CommonProgressLayout searchLoading, @NonNull RecyclerView searchRecycler,
      @NonNull SmartRefreshLayout searchRefresh) {
    this.rootView = rootView;
    this.close = close;
    this.indexHistory = indexHistory;
    this.indexHistoryList = indexHistoryList;
    this.indexLayout = indexLayout;
    this.indexPartList = indexPartList;
    this.indexSearch = indexSearch;
    this.indexTopicEmpty = indexTopicEmpty;
    this.indexTopicList = indexTopicList;
    this.indexTopicRefresh = indexTopicRefresh;
    this.searchCancel = searchCancel;
    this.searchCreate = searchCreate;
    this.searchEdit = searchEdit;
    this.searchEditClear = searchEditClear;
    this.searchEmpty = searchEmpty;
    this.searchEmptyNull = searchEmptyNull;
    this.searchLayout = searchLayout;
    this.searchLoading = searchLoading;
    this.searchRecycler = searchRecycler;
    this.searchRefresh = searchRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectPublishTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned root is detached and has
    // no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectPublishTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params, and the optional
    // attach below is the single place the root is added.
    View root = inflater.inflate(R.layout.activity_select_publish_topic, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView is called on null and a
    // NullPointerException is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectPublishTopicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before searching, so a break leaves id naming the missing view. The
    // search stops at the first absent view in listing order, so with both index_layout and
    // search_edit absent, the error reports index_layout.
    missingId: {
      id = R.id.close;
      // The lookup's result is assigned to a typed local, so a view with this id but of an
      // unrelated class throws ClassCastException here rather than producing a break; the same
      // holds for every lookup below.
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.index_history;
      LinearLayout indexHistory = ViewBindings.findChildViewById(rootView, id);
      if (indexHistory == null) {
        break missingId;
      }

      id = R.id.index_history_list;
      RecyclerView indexHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (indexHistoryList == null) {
        break missingId;
      }

      id = R.id.index_layout;
      LinearLayout indexLayout = ViewBindings.findChildViewById(rootView, id);
      if (indexLayout == null) {
        break missingId;
      }

      id = R.id.index_part_list;
      RecyclerView indexPartList = ViewBindings.findChildViewById(rootView, id);
      if (indexPartList == null) {
        break missingId;
      }

      id = R.id.index_search;
      LinearLayout indexSearch = ViewBindings.findChildViewById(rootView, id);
      if (indexSearch == null) {
        break missingId;
      }

      id = R.id.index_topic_empty;
      FrameLayout indexTopicEmpty = ViewBindings.findChildViewById(rootView, id);
      if (indexTopicEmpty == null) {
        break missingId;
      }

      id = R.id.index_topic_list;
      RecyclerView indexTopicList = ViewBindings.findChildViewById(rootView, id);
      if (indexTopicList == null) {
        break missingId;
      }

      id = R.id.index_topic_refresh;
      // The view with this id must be a SmartRefreshLayout or a subclass for the assignment to
      // succeed.
      SmartRefreshLayout indexTopicRefresh = ViewBindings.findChildViewById(rootView, id);
      if (indexTopicRefresh == null) {
        break missingId;
      }

      id = R.id.search_cancel;
      AppCompatTextView searchCancel = ViewBindings.findChildViewById(rootView, id);
      if (searchCancel == null) {
        break missingId;
      }

      id = R.id.search_create;
      AppCompatTextView searchCreate = ViewBindings.findChildViewById(rootView, id);
      if (searchCreate == null) {
        break missingId;
      }

      id = R.id.search_edit;
      AppCompatEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_edit_clear;
      AppCompatImageView searchEditClear = ViewBindings.findChildViewById(rootView, id);
      if (searchEditClear == null) {
        break missingId;
      }

      id = R.id.search_empty;
      LinearLayout searchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (searchEmpty == null) {
        break missingId;
      }

      id = R.id.search_empty_null;
      LinearLayout searchEmptyNull = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyNull == null) {
        break missingId;
      }

      // This lookup uses the id searchLayout, unlike the underscored ids around it; renaming it in
      // the layout changes the R constant and needs this line updated too.
      id = R.id.searchLayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_loading;
      CommonProgressLayout searchLoading = ViewBindings.findChildViewById(rootView, id);
      if (searchLoading == null) {
        break missingId;
      }

      id = R.id.search_recycler;
      RecyclerView searchRecycler = ViewBindings.findChildViewById(rootView, id);
      if (searchRecycler == null) {
        break missingId;
      }

      id = R.id.search_refresh;
      SmartRefreshLayout searchRefresh = ViewBindings.findChildViewById(rootView, id);
      if (searchRefresh == null) {
        break missingId;
      }

      // Built only after all nineteen views were found; the root cast throws ClassCastException
      // when the root is not a LinearLayout.
      return new ActivitySelectPublishTopicBinding((LinearLayout) rootView, close, indexHistory,
          indexHistoryList, indexLayout, indexPartList, indexSearch, indexTopicEmpty,
          indexTopicList, indexTopicRefresh, searchCancel, searchCreate, searchEdit,
          searchEditClear, searchEmpty, searchEmptyNull, searchLayout, searchLoading, searchRecycler,
          searchRefresh);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
