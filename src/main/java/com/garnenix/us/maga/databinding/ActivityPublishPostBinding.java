/*
 * Binds the views of the activity_publish_post layout to typed fields. Either inflate overload
 * builds the view tree from that layout resource and hands its root to bind. bind resolves 21
 * child views by ID and passes them, together with the root, to the private constructor. If any ID
 * is absent, bind throws before an instance exists, so every binding it returns has all fields
 * set. Callers take getRoot() as the content view and reach children through the public fields
 * instead of looking them up again.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.publish.widget.LayoutPublishPoll;
import com.garnenix.us.maga.ui.publish.widget.LinkDispatchView;
import com.garnenix.us.maga.ui.widget.CommonProgressLayout;
import com.garnenix.us.maga.ui.widget.CommonRetryLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Instances come only from bind, since the constructor is private, so every public field below has
 * been checked to be non-null.
 */
public final class ActivityPublishPostBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed through getRoot(); bind casts the passed view to
   * ConstraintLayout, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final RecyclerView gallery;

  /**
   * loading, photoProgress and progressSearch share one type; they are told apart only by the IDs
   * bind looks them up with.
   */
  @NonNull
  public final CommonProgressLayout loading;

  @NonNull
  public final CommonProgressLayout photoProgress;

  @NonNull
  public final EditText postEdit;

  @NonNull
  public final CommonProgressLayout progressSearch;

  @NonNull
  public final ImageView publishClose;

  @NonNull
  public final LinkDispatchView publishLink;

  @NonNull
  public final LayoutPublishPoll publishPoll;

  @NonNull
  public final TextView publishPost;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final CommonRetryLayout searchRetryHint;

  @NonNull
  public final SmartRefreshLayout searchTopicRefresh;

  @NonNull
  public final RecyclerView searchView;

  @NonNull
  public final ImageView selectImg;

  @NonNull
  public final ImageView selectLink;

  @NonNull
  public final ImageView selectPoll;

  @NonNull
  public final ImageView selectVideo;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final AppCompatTextView topicName;

  /**
   * Stores the views exactly as bind resolved them; no lookup or check happens here, so calling it
   * with nulls would break the non-null guarantee the fields carry.
   */
  private ActivityPublishPostBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull View bottomLine, @NonNull RecyclerView gallery,
      @NonNull CommonProgressLayout loading, @NonNull CommonProgressLayout photoProgress,
      @NonNull EditText postEdit, @NonNull CommonProgressLayout progressSearch,
      @NonNull ImageView publishClose, @NonNull LinkDispatchView publishLink,
      @NonNull LayoutPublishPoll publishPoll, @NonNull TextView publishPost,
      @NonNull FrameLayout searchContainer, @NonNull CommonRetryLayout searchRetryHint,
      @NonNull SmartRefreshLayout searchTopicRefresh, @NonNull RecyclerView searchView,
      @NonNull ImageView selectImg, @NonNull ImageView selectLink, @NonNull ImageView selectPoll,
      @NonNull ImageView selectVideo, @NonNull FrameLayout topBar,
      @NonNull AppCompatTextView topicName) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.bottomLine = bottomLine;
    this.gallery = gallery;
    this.loading = loading;
    this.photoProgress = photoProgress;
    this.postEdit = postEdit;
    this.progressSearch = progressSearch;
    this.publishClose = publishClose;
    this.publishLink = publishLink;
    this.publishPoll = publishPoll;
    this.publishPost = publishPost;
    this.searchContainer = searchContainer;
    this.searchRetryHint = searchRetryHint;
    this.searchTopicRefresh = searchTopicRefresh;
    this.searchView = searchView;
    this.selectImg = selectImg;
    this.selectLink = selectLink;
    this.selectPoll = selectPoll;
    this.selectVideo = selectVideo;
    this.topBar = topBar;
    this.topicName = topicName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout reference bind received, so changes made through it show
    // on screen.
    return rootView;
  }

  @NonNull
  public static ActivityPublishPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container; used when the caller sets the root as content itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, LayoutInflater would return parent rather than
    // the layout's own root, and bind would then search and cast the wrong view. Passing parent
    // still lets the inflater build layout params suited to it.
    View root = inflater.inflate(R.layout.activity_publish_post, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation; with attachToParent true the caller must pass a
      // non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishPostBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by name.
    int id;
    // Each step sets id before its lookup, so when a break leaves this block, id still names the
    // view that was not found; reaching the return means all 21 were found.
    missingId: {
      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.gallery;
      RecyclerView gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.loading;
      CommonProgressLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The field photoProgress is bound from the ID photo_progress; the lookup uses the ID's own
      // spelling, so renaming it in the layout must be matched here.
      id = R.id.photo_progress;
      CommonProgressLayout photoProgress = ViewBindings.findChildViewById(rootView, id);
      if (photoProgress == null) {
        break missingId;
      }

      id = R.id.postEdit;
      EditText postEdit = ViewBindings.findChildViewById(rootView, id);
      if (postEdit == null) {
        break missingId;
      }

      id = R.id.progressSearch;
      CommonProgressLayout progressSearch = ViewBindings.findChildViewById(rootView, id);
      if (progressSearch == null) {
        break missingId;
      }

      id = R.id.publishClose;
      ImageView publishClose = ViewBindings.findChildViewById(rootView, id);
      if (publishClose == null) {
        break missingId;
      }

      id = R.id.publishLink;
      LinkDispatchView publishLink = ViewBindings.findChildViewById(rootView, id);
      if (publishLink == null) {
        break missingId;
      }

      id = R.id.publishPoll;
      LayoutPublishPoll publishPoll = ViewBindings.findChildViewById(rootView, id);
      if (publishPoll == null) {
        break missingId;
      }

      id = R.id.publishPost;
      TextView publishPost = ViewBindings.findChildViewById(rootView, id);
      if (publishPost == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.searchRetryHint;
      CommonRetryLayout searchRetryHint = ViewBindings.findChildViewById(rootView, id);
      if (searchRetryHint == null) {
        break missingId;
      }

      id = R.id.searchTopicRefresh;
      SmartRefreshLayout searchTopicRefresh = ViewBindings.findChildViewById(rootView, id);
      if (searchTopicRefresh == null) {
        break missingId;
      }

      id = R.id.searchView;
      RecyclerView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.selectImg;
      ImageView selectImg = ViewBindings.findChildViewById(rootView, id);
      if (selectImg == null) {
        break missingId;
      }

      id = R.id.selectLink;
      ImageView selectLink = ViewBindings.findChildViewById(rootView, id);
      if (selectLink == null) {
        break missingId;
      }

      id = R.id.selectPoll;
      ImageView selectPoll = ViewBindings.findChildViewById(rootView, id);
      if (selectPoll == null) {
        break missingId;
      }

      id = R.id.selectVideo;
      ImageView selectVideo = ViewBindings.findChildViewById(rootView, id);
      if (selectVideo == null) {
        break missingId;
      }

      id = R.id.topBar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topicName;
      AppCompatTextView topicName = ViewBindings.findChildViewById(rootView, id);
      if (topicName == null) {
        break missingId;
      }

      // All lookups succeeded. The cast to ConstraintLayout assumes the layout's root element has
      // that type.
      return new ActivityPublishPostBinding((ConstraintLayout) rootView, bottomBar, bottomLine,
          gallery, loading, photoProgress, postEdit, progressSearch, publishClose, publishLink,
          publishPoll, publishPost, searchContainer, searchRetryHint, searchTopicRefresh, searchView,
          selectImg, selectLink, selectPoll, selectVideo, topBar, topicName);
    }
    // The label and this local share a name, which Java allows because labels live in a separate
    // namespace. getResourceName gives the package:type/entry form, so a missing bottomLine is
    // reported ending in id/bottomLine.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown on purpose, so callers see a failure on a missing view here
    // rather than a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
