/*
 * Wraps one inflated item_member_review layout and exposes its eighteen named child views as final
 * fields, so callers reach them without repeated lookups. Both inflate overloads build the view
 * tree and pass its root to bind. bind finds every child by id and hands them all to the private
 * constructor, and it can also be called directly on a tree built elsewhere. A binding is only
 * produced with every field set, and the root of the tree must be a ConstraintLayout.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.member.view.LinkTextView;
import com.garnenix.us.maga.ui.message.view.MessagePostCoverView;
import com.garnenix.us.maga.ui.widget.MediaCardView;
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;
import com.garnenix.us.maga.ui.widget.grid.MagaGridImageView;
import com.vanniktech.emoji.EmojiTextView;

public final class ItemMemberReviewBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; it is the same object that was passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView createTime;

  @NonNull
  public final View divider;

  @NonNull
  public final MagaGridImageView gridImages;

  @NonNull
  public final ImageFilterView icHotComment;

  @NonNull
  public final ImageView jumpIcon;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView likeNum;

  @NonNull
  public final TextView name;

  @NonNull
  public final MediaCardView parentMedia;

  @NonNull
  public final TextView parentReview;

  @NonNull
  public final RelativeLayout postContainer;

  @NonNull
  public final MessagePostCoverView postCover;

  @NonNull
  public final EmojiTextView reviewContent;

  /**
   * Typed as plain View, so a view of any class carrying the start id satisfies the lookup for
   * this field.
   */
  @NonNull
  public final View start;

  @NonNull
  public final MediaCardView subParentMedia;

  @NonNull
  public final LinkTextView topicAndPostContent;

  /**
   * Private, so instances come only from bind, which has already rejected every null lookup before
   * calling here; that is what keeps the NonNull annotations true.
   */
  private ItemMemberReviewBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatar,
      @NonNull LinearLayout contentContainer, @NonNull TextView createTime, @NonNull View divider,
      @NonNull MagaGridImageView gridImages, @NonNull ImageFilterView icHotComment,
      @NonNull ImageView jumpIcon, @NonNull ImageView likeIcon, @NonNull TextView likeNum,
      @NonNull TextView name, @NonNull MediaCardView parentMedia, @NonNull TextView parentReview,
      @NonNull RelativeLayout postContainer, @NonNull MessagePostCoverView postCover,
      @NonNull EmojiTextView reviewContent, @NonNull View start,
      @NonNull MediaCardView subParentMedia, @NonNull LinkTextView topicAndPostContent) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contentContainer = contentContainer;
    this.createTime = createTime;
    this.divider = divider;
    this.gridImages = gridImages;
    this.icHotComment = icHotComment;
    this.jumpIcon = jumpIcon;
    this.likeIcon = likeIcon;
    this.likeNum = likeNum;
    this.name = name;
    this.parentMedia = parentMedia;
    this.parentReview = parentReview;
    this.postContainer = postContainer;
    this.postCover = postCover;
    this.reviewContent = reviewContent;
    this.start = start;
    this.subParentMedia = subParentMedia;
    this.topicAndPostContent = topicAndPostContent;
  }

  /**
   * Returns the top view of the bound tree, the one a caller attaches to a parent or shows on
   * screen.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; with a null parent LayoutInflater builds no
   * LayoutParams for the root from its layout_ attributes, so the root gets them only when it is
   * later added somewhere.
   */
  @NonNull
  public static ItemMemberReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or parent.addView throws
   * NullPointerException; when it is false, parent may be null and is used only to shape the
   * root's LayoutParams.
   */
  @NonNull
  public static ItemMemberReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets LayoutInflater build the root's LayoutParams from that parent
    // while leaving the adding to the step below, so the root is attached at most once.
    View root = inflater.inflate(R.layout.item_member_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here after attachToParent already added the root, the root stays in parent
    // even though no binding is returned.
    return bind(root);
  }

  @NonNull
  public static ItemMemberReviewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Each break leaves the block with id still set to the lookup that failed, which is why id is
    // declared outside it; the only normal way out of the block is the return at its end.
    missingId: {
      id = R.id.avatar;
      // The result is typed to the variable, so a view that has this id but another class throws
      // ClassCastException on assignment instead of reaching the missing-id report. Example: if
      // both avatar and name are absent, avatar is checked first and is the one named.
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.create_time;
      TextView createTime = ViewBindings.findChildViewById(rootView, id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.grid_images;
      MagaGridImageView gridImages = ViewBindings.findChildViewById(rootView, id);
      if (gridImages == null) {
        break missingId;
      }

      id = R.id.ic_hot_comment;
      ImageFilterView icHotComment = ViewBindings.findChildViewById(rootView, id);
      if (icHotComment == null) {
        break missingId;
      }

      id = R.id.jump_icon;
      ImageView jumpIcon = ViewBindings.findChildViewById(rootView, id);
      if (jumpIcon == null) {
        break missingId;
      }

      id = R.id.like_icon;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.like_num;
      TextView likeNum = ViewBindings.findChildViewById(rootView, id);
      if (likeNum == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.parent_media;
      MediaCardView parentMedia = ViewBindings.findChildViewById(rootView, id);
      if (parentMedia == null) {
        break missingId;
      }

      id = R.id.parent_review;
      TextView parentReview = ViewBindings.findChildViewById(rootView, id);
      if (parentReview == null) {
        break missingId;
      }

      id = R.id.post_container;
      RelativeLayout postContainer = ViewBindings.findChildViewById(rootView, id);
      if (postContainer == null) {
        break missingId;
      }

      id = R.id.post_cover;
      MessagePostCoverView postCover = ViewBindings.findChildViewById(rootView, id);
      if (postCover == null) {
        break missingId;
      }

      id = R.id.review_content;
      EmojiTextView reviewContent = ViewBindings.findChildViewById(rootView, id);
      if (reviewContent == null) {
        break missingId;
      }

      id = R.id.start;
      View start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.sub_parent_media;
      MediaCardView subParentMedia = ViewBindings.findChildViewById(rootView, id);
      if (subParentMedia == null) {
        break missingId;
      }

      id = R.id.topic_and_post_content;
      LinkTextView topicAndPostContent = ViewBindings.findChildViewById(rootView, id);
      if (topicAndPostContent == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; a tree with any other root type
      // passes every lookup and then fails here with ClassCastException.
      return new ItemMemberReviewBinding((ConstraintLayout) rootView, avatar, contentContainer,
          createTime, divider, gridImages, icHotComment, jumpIcon, likeIcon, likeNum, name,
          parentMedia, parentReview, postContainer, postCover, reviewContent, start, subParentMedia,
          topicAndPostContent);
    }
    // A missing child ends in NullPointerException naming the resource, e.g. "Missing required
    // view with ID: com.garnenix.us.maga:id/avatar". bind never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
