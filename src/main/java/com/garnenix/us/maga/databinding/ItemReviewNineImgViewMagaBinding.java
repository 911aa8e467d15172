/*
 * Binds the item_review_nine_img_view_maga layout: a ConstraintLayout root with 19 referenced
 * child views. Compared with the single-image review binding, it adds a MagaGridImageView and
 * drops imgType and singleImage, while still requiring singleImageContainer. inflate builds the
 * tree and optionally attaches it to a parent, then bind resolves each id in a fixed order,
 * keeping the current id so a failure can name it. The binding is built only when every lookup
 * succeeds, and its public final fields let callers use the children directly, with getRoot
 * returning the root.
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
import com.google.android.exoplayer2.ui.AspectRatioVideoFrameLayout;
import com.garnenix.us.maga.ui.widget.CommonProgressWhiteLayout;
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView;
import com.garnenix.us.maga.ui.widget.grid.MagaGridImageView;

/**
 * Every field is final and assigned once by the private constructor, so the references stay fixed
 * for the life of the binding.
 */
public final class ItemReviewNineImgViewMagaBinding implements ViewBinding {
    @NonNull
    public final AvatarView avatar;
    @NonNull
    public final TextView createTime;
    @NonNull
    public final TextView dislike;
    @NonNull
    public final FrameLayout dislikeContainer;
    /**
     * The three divider fields are plain View, so bind accepts any view class under those ids and
     * applies no cast.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final View dividerMain;
    /**
     * Its lookup sits between divider_main and ic_hot_comment in bind. The view under
     * grid_image_view must be a MagaGridImageView or a subclass, or the cast throws.
     */
    @NonNull
    public final MagaGridImageView gridImageView;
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
    /**
     * Still required here even though no singleImage is bound. A layout without
     * singleImageContainer fails bind.
     */
    @NonNull
    public final AspectRatioVideoFrameLayout singleImageContainer;
    @NonNull
    public final LinearLayout subreviewContent;
    @NonNull
    public final LinearLayout subreviewOperaterContainer;
    /**
     * Reached by callers only through getRoot. It is the view given to bind, cast to
     * ConstraintLayout once all children have been found.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so bind is the only source of instances and has already null-checked all 19 child
     * arguments before calling it.
     */
    private ItemReviewNineImgViewMagaBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatar, @NonNull TextView createTime, @NonNull TextView dislike, @NonNull FrameLayout dislikeContainer, @NonNull View divider, @NonNull View dividerBottom, @NonNull View dividerMain, @NonNull MagaGridImageView gridImageView, @NonNull ImageFilterView icHotComment, @NonNull TextView like, @NonNull ImageView more, @NonNull TextView name, @NonNull TextView reply, @NonNull ExpandableTextView reviewContent, @NonNull CommonProgressWhiteLayout sendToGodLoading, @NonNull TextView sendToGodReview, @NonNull AspectRatioVideoFrameLayout singleImageContainer, @NonNull LinearLayout subreviewContent, @NonNull LinearLayout subreviewOperaterContainer) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.createTime = createTime;
        this.dislike = dislike;
        this.dislikeContainer = dislikeContainer;
        this.divider = divider;
        this.dividerBottom = dividerBottom;
        this.dividerMain = dividerMain;
        this.gridImageView = gridImageView;
        this.icHotComment = icHotComment;
        this.like = like;
        this.more = more;
        this.name = name;
        this.reply = reply;
        this.reviewContent = reviewContent;
        this.sendToGodLoading = sendToGodLoading;
        this.sendToGodReview = sendToGodReview;
        this.singleImageContainer = singleImageContainer;
        this.subreviewContent = subreviewContent;
        this.subreviewOperaterContainer = subreviewOperaterContainer;
    }

    /**
     * One nested if per id, 19 levels deep. Any null lookup skips every inner level and reaches
     * the throw, so when several views are missing, only the earliest in this order is reported.
     */
    @NonNull
    public static ItemReviewNineImgViewMagaBinding bind(@NonNull View rootView) {
        // i is overwritten with each id immediately before that id's lookup, so its value at the
        // throw is always the id that could not be found.
        int i = R.id.avatar;
        // Each cast in this chain throws ClassCastException if the layout declares a different
        // class under the id. That exception leaves bind directly, without the missing-view
        // message.
        AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, R.id.avatar);
        if (avatar != null) {
            i = R.id.create_time;
            TextView createTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.create_time);
            if (createTime != null) {
                i = R.id.dislike;
                TextView dislike = (TextView) ViewBindings.findChildViewById(rootView, R.id.dislike);
                if (dislike != null) {
                    i = R.id.dislike_container;
                    FrameLayout dislikeContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.dislike_container);
                    if (dislikeContainer != null) {
                        i = R.id.divider;
                        // No cast, since divider is declared as View.
                        View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
                        if (divider != null) {
                            i = R.id.divider_bottom;
                            View dividerBottom = ViewBindings.findChildViewById(rootView, R.id.divider_bottom);
                            if (dividerBottom != null) {
                                i = R.id.divider_main;
                                View dividerMain = ViewBindings.findChildViewById(rootView, R.id.divider_main);
                                if (dividerMain != null) {
                                    i = R.id.grid_image_view;
                                    // For example, if all seven earlier views exist but
                                    // grid_image_view does not, i is R.id.grid_image_view when
                                    // this returns null, and the message names that id.
                                    MagaGridImageView gridImageView = (MagaGridImageView) ViewBindings.findChildViewById(rootView, R.id.grid_image_view);
                                    if (gridImageView != null) {
                                        i = R.id.ic_hot_comment;
                                        ImageFilterView icHotComment = (ImageFilterView) ViewBindings.findChildViewById(rootView, R.id.ic_hot_comment);
                                        if (icHotComment != null) {
                                            i = R.id.like;
                                            TextView like = (TextView) ViewBindings.findChildViewById(rootView, R.id.like);
                                            if (like != null) {
                                                i = R.id.more;
                                                ImageView more = (ImageView) ViewBindings.findChildViewById(rootView, R.id.more);
                                                if (more != null) {
                                                    i = R.id.name;
                                                    TextView name = (TextView) ViewBindings.findChildViewById(rootView, R.id.name);
                                                    if (name != null) {
                                                        i = R.id.reply;
                                                        TextView reply = (TextView) ViewBindings.findChildViewById(rootView, R.id.reply);
                                                        if (reply != null) {
                                                            i = R.id.review_content;
                                                            ExpandableTextView reviewContent = (ExpandableTextView) ViewBindings.findChildViewById(rootView, R.id.review_content);
                                                            if (reviewContent != null) {
                                                                i = R.id.send_to_god_loading;
                                                                CommonProgressWhiteLayout sendToGodLoading = (CommonProgressWhiteLayout) ViewBindings.findChildViewById(rootView, R.id.send_to_god_loading);
                                                                if (sendToGodLoading != null) {
                                                                    i = R.id.send_to_god_review;
                                                                    TextView sendToGodReview = (TextView) ViewBindings.findChildViewById(rootView, R.id.send_to_god_review);
                                                                    if (sendToGodReview != null) {
                                                                        i = R.id.singleImageContainer;
                                                                        // The cast requires the layout to declare an
                                                                        // AspectRatioVideoFrameLayout, the exoplayer2 ui
                                                                        // class, or a subclass under this id.
                                                                        AspectRatioVideoFrameLayout singleImageContainer = (AspectRatioVideoFrameLayout) ViewBindings.findChildViewById(rootView, R.id.singleImageContainer);
                                                                        if (singleImageContainer != null) {
                                                                            i = R.id.subreview_content;
                                                                            LinearLayout subreviewContent = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.subreview_content);
                                                                            if (subreviewContent != null) {
                                                                                i = R.id.subreview_operater_container;
                                                                                // This is the final lookup; success here means all
                                                                                // 19 children are present.
                                                                                LinearLayout subreviewOperaterContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.subreview_operater_container);
                                                                                if (subreviewOperaterContainer != null) {
                                                                                    // The root is cast only at this point, so a root of
                                                                                    // another type throws ClassCastException after all
                                                                                    // lookups pass. Arguments are passed in the
                                                                                    // constructor's order, which follows the lookup
                                                                                    // order.
                                                                                    return new ItemReviewNineImgViewMagaBinding((ConstraintLayout) rootView, avatar, createTime, dislike, dislikeContainer, divider, dividerBottom, dividerMain, gridImageView, icHotComment, like, more, name, reply, reviewContent, sendToGodLoading, sendToGodReview, singleImageContainer, subreviewContent, subreviewOperaterContainer);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared exit for every failed lookup. getResourceName expands the int in i into its
        // package:type/name string for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static ItemReviewNineImgViewMagaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReviewNineImgViewMagaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params. Attachment happens through addView, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_review_nine_img_view_maga, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, returning the same object bind
     * cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
