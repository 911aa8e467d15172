/*
 * Gives callers direct references to the views of the review item layout that contains a video
 * player, so they need no repeated id lookups. Either inflate overload builds the tree from
 * R.layout.item_review_video_view_maga and passes it to bind. bind looks up 18 child views by id
 * in a fixed order and passes them to the private constructor. If any view is absent, bind throws
 * rather than returning a partly filled binding. As a result, each public field is non-null once a
 * binding exists, and it stays tied to the one tree it came from.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.maga.feed.view.MagaVideoPlayer;
import com.garnenix.us.maga.ui.widget.CommonProgressWhiteLayout;
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView;

public final class ItemReviewVideoViewMagaBinding implements ViewBinding {
  /**
   * This is the layout's top-level view, reached through getRoot. bind casts the given root to
   * ConstraintLayout, so the layout must have one at its top.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView createTime;

  @NonNull
  public final TextView dislike;

  @NonNull
  public final FrameLayout dislikeContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerMain;

  @NonNull
  public final ImageFilterView icHotComment;

  @NonNull
  public final TextView like;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView reply;

  @NonNull
  public final ExpandableTextView reviewContent;

  /**
   * This field is the only one that ItemReviewViewMagaBinding, the binding beside it, does not
   * also declare.
   */
  @NonNull
  public final MagaVideoPlayer reviewVideoPlayer;

  @NonNull
  public final CommonProgressWhiteLayout sendToGodLoading;

  @NonNull
  public final TextView sendToGodReview;

  @NonNull
  public final LinearLayout subreviewContent;

  @NonNull
  public final LinearLayout subreviewOperaterContainer;

  /**
   * The constructor is private, so instances come only from bind, which has already null-checked
   * each argument. It just stores the references.
   */
  private ItemReviewVideoViewMagaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatar, @NonNull TextView createTime, @NonNull TextView dislike,
      @NonNull FrameLayout dislikeContainer, @NonNull View divider, @NonNull View dividerBottom,
      @NonNull View dividerMain, @NonNull ImageFilterView icHotComment, @NonNull TextView like,
      @NonNull ImageView more, @NonNull TextView name, @NonNull TextView reply,
      @NonNull ExpandableTextView reviewContent, @NonNull MagaVideoPlayer reviewVideoPlayer,
      @NonNull CommonProgressWhiteLayout sendToGodLoading, @NonNull TextView sendToGodReview,
      @NonNull LinearLayout subreviewContent, @NonNull LinearLayout subreviewOperaterContainer) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.createTime = createTime;
    this.dislike = dislike;
    this.dislikeContainer = dislikeContainer;
    this.divider = divider;
    this.dividerBottom = dividerBottom;
    this.dividerMain = dividerMain;
    this.icHotComment = icHotComment;
    this.like = like;
    this.more = more;
    this.name = name;
    this.reply = reply;
    this.reviewContent = reviewContent;
    this.reviewVideoPlayer = reviewVideoPlayer;
    this.sendToGodLoading = sendToGodLoading;
    this.sendToGodReview = sendToGodReview;
    this.subreviewContent = subreviewContent;
    this.subreviewOperaterContainer = subreviewOperaterContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes of the XML root are dropped. Use the
   * three-argument form when the view goes into a container.
   */
  @NonNull
  public static ItemReviewVideoViewMagaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewVideoViewMagaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout parameters
    // from that parent without adding it yet.
    View root = inflater.inflate(R.layout.item_review_video_view_maga, parent, false);
    // The view is added by hand because inflating with attachToRoot true returns the parent, not
    // the new root that bind needs. A null parent with attachToParent true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewVideoViewMagaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores its id before the lookup, so that after a break, id names exactly the
      // view that failed.
      id = R.id.avatar;
      // findChildViewById returns null when no view with this id lies under rootView. Its result
      // is cast on assignment, so a view with the right id but the wrong class throws
      // ClassCastException here.
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.create_time;
      TextView createTime = ViewBindings.findChildViewById(rootView, id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.dislike;
      TextView dislike = ViewBindings.findChildViewById(rootView, id);
      if (dislike == null) {
        break missingId;
      }

      id = R.id.dislike_container;
      FrameLayout dislikeContainer = ViewBindings.findChildViewById(rootView, id);
      if (dislikeContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.divider_main;
      View dividerMain = ViewBindings.findChildViewById(rootView, id);
      if (dividerMain == null) {
        break missingId;
      }

      id = R.id.ic_hot_comment;
      ImageFilterView icHotComment = ViewBindings.findChildViewById(rootView, id);
      if (icHotComment == null) {
        break missingId;
      }

      id = R.id.like;
      TextView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.reply;
      TextView reply = ViewBindings.findChildViewById(rootView, id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.review_content;
      ExpandableTextView reviewContent = ViewBindings.findChildViewById(rootView, id);
      if (reviewContent == null) {
        break missingId;
      }

      // For example, if the layout lacked review_video_player, the 13 earlier lookups would
      // succeed and id would hold R.id.review_video_player. The break would then skip the last
      // four lookups and the constructor.
      id = R.id.review_video_player;
      MagaVideoPlayer reviewVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (reviewVideoPlayer == null) {
        break missingId;
      }

      id = R.id.send_to_god_loading;
      CommonProgressWhiteLayout sendToGodLoading = ViewBindings.findChildViewById(rootView, id);
      if (sendToGodLoading == null) {
        break missingId;
      }

      id = R.id.send_to_god_review;
      TextView sendToGodReview = ViewBindings.findChildViewById(rootView, id);
      if (sendToGodReview == null) {
        break missingId;
      }

      id = R.id.subreview_content;
      LinearLayout subreviewContent = ViewBindings.findChildViewById(rootView, id);
      if (subreviewContent == null) {
        break missingId;
      }

      id = R.id.subreview_operater_container;
      LinearLayout subreviewOperaterContainer = ViewBindings.findChildViewById(rootView, id);
      if (subreviewOperaterContainer == null) {
        break missingId;
      }

      // This line is reached only after all 18 lookups succeed. The root cast is checked last, so
      // a root of the wrong type fails only after its children are found.
      return new ItemReviewVideoViewMagaBinding((ConstraintLayout) rootView, avatar, createTime,
          dislike, dislikeContainer, divider, dividerBottom, dividerMain, icHotComment, like, more,
          name, reply, reviewContent, reviewVideoPlayer, sendToGodLoading, sendToGodReview,
          subreviewContent, subreviewOperaterContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the missing view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
