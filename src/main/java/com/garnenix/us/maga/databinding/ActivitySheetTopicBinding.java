/*
 * Gives typed access to the views of the topic sheet screen, which include a search bar, history
 * and search result lists, two empty-state views and a pull-to-refresh container, all under a
 * LinearLayout root. The inflate methods build the tree from R.layout.activity_sheet_topic and
 * pass its root to bind, which looks up seventeen children in a fixed order. Each lookup must
 * succeed before the next is tried; the first miss stops the search and turns into a
 * NullPointerException naming that id. A returned binding therefore holds a non-null reference for
 * every public field.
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
import com.garnenix.us.maga.ui.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySheetTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * avatar and back are both ImageView fields, found under different ids, so swapping their ids in
   * the layout would not be caught by the casts in bind.
   */
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView cancelSearch;

  @NonNull
  public final ImageView clearText;

  /**
   * emptyList and emptyView are two separate EmptyView instances bound from distinct ids; callers
   * must pick the one matching the list they are showing.
   */
  @NonNull
  public final EmptyView emptyList;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FrameLayout filterSlideContainer;

  @NonNull
  public final LinearLayout header;

  /**
   * Four fields are RecyclerViews: historyTopics, listView, menuView and searchView, each bound
   * from its own id.
   */
  @NonNull
  public final RecyclerView historyTopics;

  @NonNull
  public final LinearLayout historyTopicsContainer;

  @NonNull
  public final TextView hotTitle;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final RecyclerView menuView;

  /**
   * The pull-to-refresh container comes from the SmartRefreshLayout library; bind casts to that
   * exact class, so another refresh widget under this id fails with ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout searchLayout;

  /**
   * The only editable field of the binding; clearText and cancelSearch are separate views and are
   * not linked to it here.
   */
  @NonNull
  public final EditText searchText;

  @NonNull
  public final RecyclerView searchView;

  /**
   * Private, so each instance is built by bind after all seventeen lookups have passed; the
   * argument order must match the field list or references land in the wrong fields.
   */
  private ActivitySheetTopicBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView back, @NonNull TextView cancelSearch, @NonNull ImageView clearText,
      @NonNull EmptyView emptyList, @NonNull EmptyView emptyView,
      @NonNull FrameLayout filterSlideContainer, @NonNull LinearLayout header,
      @NonNull RecyclerView historyTopics, @NonNull LinearLayout historyTopicsContainer,
      @NonNull TextView hotTitle, @NonNull RecyclerView listView, @NonNull RecyclerView menuView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull FrameLayout searchLayout,
      @NonNull EditText searchText, @NonNull RecyclerView searchView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.back = back;
    this.cancelSearch = cancelSearch;
    this.clearText = clearText;
    this.emptyList = emptyList;
    this.emptyView = emptyView;
    this.filterSlideContainer = filterSlideContainer;
    this.header = header;
    this.historyTopics = historyTopics;
    this.historyTopicsContainer = historyTopicsContainer;
    this.hotTitle = hotTitle;
    this.listView = listView;
    this.menuView = menuView;
    this.refreshLayout = refreshLayout;
    this.searchLayout = searchLayout;
    this.searchText = searchText;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySheetTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySheetTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the inflater can create layout parameters for the root;
    // attaching is left to the check below.
    View root = inflater.inflate(R.layout.activity_sheet_topic, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySheetTopicBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so on a break it holds the id that failed and the code
    // below can name it.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Uses the same R.id._back id as the back button of the settings binding; the field name
      // drops the leading underscore.
      id = R.id._back;
      ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cancel_search;
      TextView cancelSearch = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelSearch == null) {
        break missingId;
      }

      id = R.id.clear_text;
      ImageView clearText = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.empty_list;
      EmptyView emptyList = (EmptyView) ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = (EmptyView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.filter_slide_container;
      FrameLayout filterSlideContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterSlideContainer == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.history_topics;
      RecyclerView historyTopics = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (historyTopics == null) {
        break missingId;
      }

      id = R.id.history_topics_container;
      LinearLayout historyTopicsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (historyTopicsContainer == null) {
        break missingId;
      }

      id = R.id.hot_title;
      TextView hotTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hotTitle == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.menuView;
      RecyclerView menuView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (menuView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // findChildViewById returns null when no descendant carries this id, which leads to the
      // error path rather than to a null field.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_layout;
      FrameLayout searchLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_text;
      EditText searchText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.searchView;
      RecyclerView searchView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Reached only if all seventeen lookups succeeded; the root is then cast to LinearLayout,
      // which throws ClassCastException for any other root type.
      return new ActivitySheetTopicBinding((LinearLayout) rootView, avatar, back, cancelSearch,
          clearText, emptyList, emptyView, filterSlideContainer, header, historyTopics,
          historyTopicsContainer, hotTitle, listView, menuView, refreshLayout, searchLayout,
          searchText, searchView);
    }
    // Example: a layout missing both search_text and searchView reports only search_text, because
    // it is checked first and the break skips every later lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
