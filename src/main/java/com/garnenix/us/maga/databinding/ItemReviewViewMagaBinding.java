/*
 * Binds the review item layout that has no video player and hands its views to callers as fields.
 * inflate turns R.layout.item_review_view_maga into a tree, optionally adds it to a parent, and
 * passes it to bind. bind resolves 17 required views one after another. Only when each is found
 * does it build the object through the private constructor. Otherwise it throws, naming the first
 * id it could not find.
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
import com.garnenix.us.maga.ui.widget.CommonProgressWhiteLayout;
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView;

public final class ItemReviewViewMagaBinding implements ViewBinding {
  /**
   * This is the root that bind received, cast to ConstraintLayout. getRoot returns it with that
   * type.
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

  @NonNull
  public final CommonProgressWhiteLayout sendToGodLoading;

  @NonNull
  public final TextView sendToGodReview;

  @NonNull
  public final LinearLayout subreviewContent;

  @NonNull
  public final LinearLayout subreviewOperaterContainer;

  /**
   * The constructor only assigns. Null checks and root type checks all happen in bind before it
   * runs.
   */
  private ItemReviewViewMagaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatar, @NonNull TextView createTime, @NonNull TextView dislike,
      @NonNull FrameLayout dislikeContainer, @NonNull View divider, @NonNull View dividerBottom,
      @NonNull View dividerMain, @NonNull ImageFilterView icHotComment, @NonNull TextView like,
      @NonNull ImageView more, @NonNull TextView name, @NonNull TextView reply,
      @NonNull ExpandableTextView reviewContent,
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
   * This overload is for views that belong to no parent. The root's own layout parameters are not
   * applied, because the inflater gets no parent to build them from.
   */
  @NonNull
  public static ItemReviewViewMagaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewViewMagaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to build layout parameters. attachToRoot stays false so that the
    // inflater returns the new root itself, which bind must receive.
    View root = inflater.inflate(R.layout.item_review_view_maga, parent, false);
    // The view is attached only on request. parent must be non-null here, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewViewMagaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Setting id before each lookup lets the code after the block report the exact missing view,
      // even though it runs outside the scope of these locals.
      id = R.id.avatar;
      // A null from findChildViewById means no view with this id exists under rootView. A view of
      // another class fails the implicit cast on this line instead.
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

      // For example, if send_to_god_loading were missing, the 13 lookups above it would pass. Then
      // id would hold R.id.send_to_god_loading, the break would skip the last three lookups, and
      // the message would name that entry.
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

      // Reached only when all 17 views were found. The root is cast last, so a root other than a
      // ConstraintLayout throws ClassCastException here.
      return new ItemReviewViewMagaBinding((ConstraintLayout) rootView, avatar, createTime, dislike,
          dislikeContainer, divider, dividerBottom, dividerMain, icHotComment, like, more, name,
          reply, reviewContent, sendToGodLoading, sendToGodReview, subreviewContent,
          subreviewOperaterContainer);
    }
    // The numeric id is converted back to its resource name so that the NullPointerException
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
