/*
 * Binds the views of the fragment_subreview layout to typed final fields, so callers need no
 * repeated lookups. Callers get an instance from either inflate overload, which inflates the
 * layout and hands the root to bind, or by calling bind directly on a tree that was already
 * inflated. bind looks up each required child in a fixed order and builds the holder only when
 * every one is found; otherwise it throws, naming the first id it could not find. The root is a
 * LinearLayout, and the rootContent field refers to that same root view.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentSubreviewBinding implements ViewBinding {
  /**
   * The inflated root, which getRoot returns; every public field is a view found below it, except
   * rootContent, which is this same view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout defaultInput;

  @NonNull
  public final AppCompatImageView emojiPicker;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ImageView refreshBg;

  @NonNull
  public final TextView reviewContentTitle;

  @NonNull
  public final LinearLayout rootContent;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final FrameLayout titleBar;

  /**
   * Private, so every instance comes from bind, which has already checked that no argument is
   * null.
   */
  private FragmentSubreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout defaultInput,
      @NonNull AppCompatImageView emojiPicker, @NonNull TextView hintText,
      @NonNull RecyclerView recycler, @NonNull ImageView refreshBg,
      @NonNull TextView reviewContentTitle, @NonNull LinearLayout rootContent,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull FrameLayout titleBar) {
    this.rootView = rootView;
    this.back = back;
    this.container = container;
    this.defaultInput = defaultInput;
    this.emojiPicker = emojiPicker;
    this.hintText = hintText;
    this.recycler = recycler;
    this.refreshBg = refreshBg;
    this.reviewContentTitle = reviewContentTitle;
    this.rootContent = rootContent;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, with parent only supplying layout params;
    // attaching is done by hand below, so bind runs on the same root either way. When
    // attachToParent is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_subreview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubreviewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was looked up last.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, so the order of
    // lookups decides which id is reported: if both recycler and title_bar were missing, the
    // message names recycler.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.default_input;
      ConstraintLayout defaultInput = ViewBindings.findChildViewById(rootView, id);
      if (defaultInput == null) {
        break missingId;
      }

      id = R.id.emoji_picker;
      AppCompatImageView emojiPicker = ViewBindings.findChildViewById(rootView, id);
      if (emojiPicker == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh_bg;
      ImageView refreshBg = ViewBindings.findChildViewById(rootView, id);
      if (refreshBg == null) {
        break missingId;
      }

      id = R.id.reviewContentTitle;
      TextView reviewContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewContentTitle == null) {
        break missingId;
      }

      // rootContent is the root view itself, taken by cast rather than by lookup; a root that is
      // not a LinearLayout fails here with a ClassCastException before the remaining lookups run.
      LinearLayout rootContent = (LinearLayout) rootView;

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      FrameLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new FragmentSubreviewBinding((LinearLayout) rootView, back, container, defaultInput,
          emojiPicker, hintText, recycler, refreshBg, reviewContentTitle, rootContent,
          smartRefreshLayout, titleBar);
    }
    // getResourceName turns the numeric id into its full resource name, which makes the error
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
