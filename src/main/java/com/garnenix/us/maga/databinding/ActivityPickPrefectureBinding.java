/*
 * Gives typed access to the views of the prefecture-picking layout so callers don't repeat id
 * lookups. Either inflate overload builds the layout and passes the tree to bind. bind finds six
 * child views by id in a fixed order and builds the binding only if it finds every one. Each
 * reference is final and set once in the private constructor, so a binding always matches the tree
 * it was bound from.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.auth.region.widget.IndexLayout;

public final class ActivityPickPrefectureBinding implements ViewBinding {
  /**
   * Root of the layout and the value getRoot returns; bind casts the given view to LinearLayout,
   * so a root of another type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final IndexLayout indexLayout;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final AppCompatEditText search;

  @NonNull
  public final FragmentContainerView searchFragment;

  @NonNull
  public final TextView title;

  private ActivityPickPrefectureBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull IndexLayout indexLayout, @NonNull FrameLayout progress,
      @NonNull AppCompatEditText search, @NonNull FragmentContainerView searchFragment,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.indexLayout = indexLayout;
    this.progress = progress;
    this.search = search;
    this.searchFragment = searchFragment;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickPrefectureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickPrefectureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build matching layout parameters;
    // attaching is always left to the next step, so a true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_pick_prefecture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickPrefectureBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order below, so when several views are absent the message names the first
    // one checked; with both progress and search missing, for example, it names progress.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.indexLayout;
      IndexLayout indexLayout = ViewBindings.findChildViewById(rootView, id);
      if (indexLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.search;
      AppCompatEditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchFragment;
      FragmentContainerView searchFragment = ViewBindings.findChildViewById(rootView, id);
      if (searchFragment == null) {
        break missingId;
      }

      id = androidx.emoji.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityPickPrefectureBinding((LinearLayout) rootView, back, indexLayout,
          progress, search, searchFragment, title);
    }
    // getResourceName turns the numeric id into its full name, in the form package:id/entry, so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
