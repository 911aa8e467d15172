/*
 * Provides typed access to the activity_my_collect_post layout: a LinearLayout root and seven
 * child views, all held in final fields. inflate builds the layout and passes the root to bind,
 * and bind may also be called on a root inflated elsewhere. bind looks up back, empty, loading,
 * more, recycler, refresh and title in that order and constructs the binding only when every one
 * is found. A missing view ends the search with a NullPointerException naming its id.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.CommonProgressLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMyCollectPostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  /**
   * Typed as a LinearLayout, so the view with id empty in the layout must be one for bind to work.
   */
  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final CommonProgressLayout loading;

  @NonNull
  public final AppCompatImageView more;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so each instance is made by bind after all seven lookups have succeeded, and no field
   * is null.
   */
  private ActivityMyCollectPostBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView back, @NonNull LinearLayout empty,
      @NonNull CommonProgressLayout loading, @NonNull AppCompatImageView more,
      @NonNull RecyclerView recycler, @NonNull SmartRefreshLayout refresh,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.empty = empty;
    this.loading = loading;
    this.more = more;
    this.recycler = recycler;
    this.refresh = refresh;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent, no attachment.
   */
  @NonNull
  public static ActivityMyCollectPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * addView is called on parent only when attachToParent is true, so that flag needs a non-null
   * parent; with false the caller attaches the returned root itself.
   */
  @NonNull
  public static ActivityMyCollectPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes the inflater return this layout's root rather than
    // parent.
    View root = inflater.inflate(R.layout.activity_my_collect_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCollectPostBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.empty;
      // If the view with id empty is not a LinearLayout, the assignment fails with
      // ClassCastException rather than the missing-view exception below.
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.loading;
      CommonProgressLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.more;
      AppCompatImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // title is the last lookup, so it is searched only when the six views before it were all
      // found.
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, which runs only after all seven lookups
      // succeed.
      return new ActivityMyCollectPostBinding((LinearLayout) rootView, back, empty, loading, more,
          recycler, refresh, title);
    }
    // id still holds the value set just before the failed check, so the exception names exactly
    // the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
