/*
 * Holds typed references to the views of the post-video item layout, so callers read fields
 * instead of searching by id. Callers get an instance from either inflate method, which inflates
 * the layout and passes its root to bind, or they call bind on a root they already hold. bind
 * looks up eight children by id in a fixed order and stops at the first one that is absent,
 * throwing with that view's resource name. Only when every lookup succeeds does it build the
 * binding. The root itself serves as both rootView and videoHolderRoot.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.maga.feed.view.GoldReviewView;
import com.garnenix.us.maga.ui.maga.feed.view.MagaVideoPlayer;
import com.garnenix.us.maga.ui.maga.feed.view.PostAuditView;
import com.garnenix.us.maga.ui.maga.feed.view.PostContentTextView;
import com.garnenix.us.maga.ui.maga.feed.view.PostMemberView;
import com.garnenix.us.maga.ui.maga.feed.view.PostOperateActivityView;
import com.garnenix.us.maga.ui.maga.feed.view.PostOperateView;
import com.garnenix.us.maga.ui.maga.feed.view.PostPollView;

public final class ViewHolderPostVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GoldReviewView godReview;

  @NonNull
  public final PostOperateActivityView postActivityView;

  @NonNull
  public final PostAuditView postAuditView;

  @NonNull
  public final PostContentTextView postContent;

  @NonNull
  public final PostMemberView postMemberView;

  @NonNull
  public final PostOperateView postOperateView;

  /**
   * Same object as rootView: bind casts the root to LinearLayout and passes it in for both.
   */
  @NonNull
  public final LinearLayout videoHolderRoot;

  @NonNull
  public final MagaVideoPlayer videoPlayer;

  @NonNull
  public final PostPollView voteView;

  private ViewHolderPostVideoBinding(@NonNull LinearLayout rootView,
      @NonNull GoldReviewView godReview, @NonNull PostOperateActivityView postActivityView,
      @NonNull PostAuditView postAuditView, @NonNull PostContentTextView postContent,
      @NonNull PostMemberView postMemberView, @NonNull PostOperateView postOperateView,
      @NonNull LinearLayout videoHolderRoot, @NonNull MagaVideoPlayer videoPlayer,
      @NonNull PostPollView voteView) {
    this.rootView = rootView;
    this.godReview = godReview;
    this.postActivityView = postActivityView;
    this.postAuditView = postAuditView;
    this.postContent = postContent;
    this.postMemberView = postMemberView;
    this.postOperateView = postOperateView;
    this.videoHolderRoot = videoHolderRoot;
    this.videoPlayer = videoPlayer;
    this.voteView = voteView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderPostVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the returned root is left outside any view hierarchy
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderPostVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true, and then adds the
    // root by hand; when parent is non-null it still supplies layout params. If attachToParent is
    // true, the caller must pass a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.view_holder_post_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderPostVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // Any break out of this block skips the return and falls through to the throw below, with id
    // still holding the lookup that failed. Example: if post_content is missing, the first four
    // ids are tried in turn, the fourth fails, and the message names post_content's resource.
    missingId: {
      id = R.id.god_review;
      GoldReviewView godReview = ViewBindings.findChildViewById(rootView, id);
      if (godReview == null) {
        break missingId;
      }

      id = R.id.post_activity_view;
      PostOperateActivityView postActivityView = ViewBindings.findChildViewById(rootView, id);
      if (postActivityView == null) {
        break missingId;
      }

      id = R.id.post_audit_view;
      PostAuditView postAuditView = ViewBindings.findChildViewById(rootView, id);
      if (postAuditView == null) {
        break missingId;
      }

      id = R.id.post_content;
      PostContentTextView postContent = ViewBindings.findChildViewById(rootView, id);
      if (postContent == null) {
        break missingId;
      }

      id = R.id.post_member_view;
      PostMemberView postMemberView = ViewBindings.findChildViewById(rootView, id);
      if (postMemberView == null) {
        break missingId;
      }

      id = R.id.post_operate_view;
      PostOperateView postOperateView = ViewBindings.findChildViewById(rootView, id);
      if (postOperateView == null) {
        break missingId;
      }

      // This is not a lookup, so no id is recorded: the root itself is this view. The cast throws
      // ClassCastException if the root is not a LinearLayout, and it is reached only after the six
      // earlier lookups succeed.
      LinearLayout videoHolderRoot = (LinearLayout) rootView;

      id = R.id.videoPlayer;
      MagaVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.vote_view;
      PostPollView voteView = ViewBindings.findChildViewById(rootView, id);
      if (voteView == null) {
        break missingId;
      }

      return new ViewHolderPostVideoBinding((LinearLayout) rootView, godReview, postActivityView,
          postAuditView, postContent, postMemberView, postOperateView, videoHolderRoot, videoPlayer,
          voteView);
    }
    // Turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
