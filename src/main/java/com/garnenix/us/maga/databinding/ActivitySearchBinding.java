/*
 * Wraps the search screen's inflated layout and holds typed references to its eleven child views,
 * so callers reach them as fields instead of repeated lookups. Either inflate overload inflates
 * the layout and passes the new root to bind. bind finds every child by id and then calls the
 * private constructor. bind can also be called directly on a root inflated elsewhere. Once built,
 * the object only returns the references it stored and does no further lookups.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.indicator.MagicIndicator;
import com.garnenix.us.maga.ui.widget.viewpager2.TouchSafeViewPager;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot; bind fills it by casting the view it was
   * given, so the layout's root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelSearch;

  @NonNull
  public final ImageView clearHistory;

  @NonNull
  public final ImageView clearText;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RelativeLayout historyHead;

  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final FrameLayout searchLayout;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final FlexboxLayout tags;

  @NonNull
  public final TouchSafeViewPager viewPager;

  /**
   * Only bind calls this private constructor, and only after every lookup has succeeded, so none
   * of the final fields is ever null.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelSearch,
      @NonNull ImageView clearHistory, @NonNull ImageView clearText, @NonNull LinearLayout header,
      @NonNull RelativeLayout historyHead, @NonNull LinearLayout historyLayout,
      @NonNull MagicIndicator indicator, @NonNull FrameLayout searchLayout,
      @NonNull EditText searchText, @NonNull FlexboxLayout tags,
      @NonNull TouchSafeViewPager viewPager) {
    this.rootView = rootView;
    this.cancelSearch = cancelSearch;
    this.clearHistory = clearHistory;
    this.clearText = clearText;
    this.header = header;
    this.historyHead = historyHead;
    this.historyLayout = historyLayout;
    this.indicator = indicator;
    this.searchLayout = searchLayout;
    this.searchText = searchText;
    this.tags = tags;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the returned root is
    // detached and carries no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params for the
    // root; attaching is done by hand below, only when asked, so the root is added at most once.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView is called on null
    // and a NullPointerException is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root whether or not it was attached, so a layout lacking any required
    // id fails here rather than later.
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so a break leaves id holding the missing view's id.
    // Views are checked in the order listed, so the first absent one is reported: with both
    // clearText and tags absent, the error names clearText.
    missingId: {
      id = R.id.cancelSearch;
      TextView cancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (cancelSearch == null) {
        break missingId;
      }

      id = R.id.clearHistory;
      ImageView clearHistory = ViewBindings.findChildViewById(rootView, id);
      if (clearHistory == null) {
        break missingId;
      }

      id = R.id.clearText;
      ImageView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.history_head;
      RelativeLayout historyHead = ViewBindings.findChildViewById(rootView, id);
      if (historyHead == null) {
        break missingId;
      }

      id = R.id.history_layout;
      LinearLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      FrameLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchText;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.tags;
      FlexboxLayout tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.view_pager;
      TouchSafeViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all eleven views were found; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivitySearchBinding((LinearLayout) rootView, cancelSearch, clearHistory,
          clearText, header, historyHead, historyLayout, indicator, searchLayout, searchText, tags,
          viewPager);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name,
    // so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
