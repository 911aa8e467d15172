/*
 * Binds the item_review_img_view_maga layout: a ConstraintLayout root with 20 referenced child
 * views, among them an AvatarView, an ExpandableTextView, a CommonProgressWhiteLayout, an
 * ImageFilterView and an AspectRatioVideoFrameLayout. The inflate overloads create the tree from
 * the layout, optionally add it to a parent, and then call bind. bind checks each id in a fixed
 * order, recording the current id so a failure can name it, and constructs the binding only when
 * all are found. The fields are public and final, so after bind returns callers read the child
 * views directly, and getRoot gives back the root.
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

/**
 * All fields are final and set once in the private constructor, so a binding never changes which
 * views it points to.
 */
public final class ItemReviewImgViewMagaBinding implements ViewBinding {
    @NonNull
    public final AvatarView avatar;
    @NonNull
    public final TextView createTime;
    @NonNull
    public final TextView dislike;
    @NonNull
    public final FrameLayout dislikeContainer;
    /**
     * divider, dividerBottom and dividerMain are typed as plain View, so bind accepts any view
     * class under those ids without a cast.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final View dividerMain;
    /**
     * ImageFilterView comes from the ConstraintLayout utilities. The view with this id must be
     * that class or a subclass for the cast in bind to pass.
     */
    @NonNull
    public final ImageFilterView icHotComment;
    @NonNull
    public final ImageView imgType;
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
    public final ImageView singleImage;
    /**
     * singleImageContainer is typed as AspectRatioVideoFrameLayout from the exoplayer2 ui package,
     * while singleImage is a plain ImageView. Both are required and are looked up separately.
     */
    @NonNull
    public final AspectRatioVideoFrameLayout singleImageContainer;
    @NonNull
    public final LinearLayout subreviewContent;
    @NonNull
    public final LinearLayout subreviewOperaterContainer;
    /**
     * Private, so callers reach it only through getRoot. It is the same object passed to bind,
     * narrowed to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so instances exist only through bind, which has checked every child argument for
     * null. The constructor only stores the 21 references.
     */
    private ItemReviewImgViewMagaBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatar, @NonNull TextView createTime, @NonNull TextView dislike, @NonNull FrameLayout dislikeContainer, @NonNull View divider, @NonNull View dividerBottom, @NonNull View dividerMain, @NonNull ImageFilterView icHotComment, @NonNull ImageView imgType, @NonNull TextView like, @NonNull ImageView more, @NonNull TextView name, @NonNull TextView reply, @NonNull ExpandableTextView reviewContent, @NonNull CommonProgressWhiteLayout sendToGodLoading, @NonNull TextView sendToGodReview, @NonNull ImageView singleImage, @NonNull AspectRatioVideoFrameLayout singleImageContainer, @NonNull LinearLayout subreviewContent, @NonNull LinearLayout subreviewOperaterContainer) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.createTime = createTime;
        this.dislike = dislike;
        this.dislikeContainer = dislikeContainer;
        this.divider = divider;
        this.dividerBottom = dividerBottom;
        this.dividerMain = dividerMain;
        this.icHotComment = icHotComment;
        this.imgType = imgType;
        this.like = like;
        this.more = more;
        this.name = name;
        this.reply = reply;
        this.reviewContent = reviewContent;
        this.sendToGodLoading = sendToGodLoading;
        this.sendToGodReview = sendToGodReview;
        this.singleImage = singleImage;
        this.singleImageContainer = singleImageContainer;
        this.subreviewContent = subreviewContent;
        this.subreviewOperaterContainer = subreviewOperaterContainer;
    }

    /**
     * Walks the 20 ids in a fixed order with one nested if per view. The first null lookup falls
     * through to the throw, and only the innermost branch returns. That order decides which id is
     * reported when several views are missing.
     */
    @NonNull
    public static ItemReviewImgViewMagaBinding bind(@NonNull View rootView) {
        // i marks the failure point: it gets the next id before each lookup and is not changed
        // afterwards, so at the throw it holds the id whose lookup returned null.
        int i = R.id.avatar;
        // A view found under this id but of another class fails the cast with ClassCastException,
        // which escapes bind instead of the missing-view exception. The same holds for every cast
        // below.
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
                        // No cast is needed, since the field type is View.
                        View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
                        if (divider != null) {
                            i = R.id.divider_bottom;
                            View dividerBottom = ViewBindings.findChildViewById(rootView, R.id.divider_bottom);
                            if (dividerBottom != null) {
                                i = R.id.divider_main;
                                View dividerMain = ViewBindings.findChildViewById(rootView, R.id.divider_main);
                                if (dividerMain != null) {
                                    i = R.id.ic_hot_comment;
                                    ImageFilterView icHotComment = (ImageFilterView) ViewBindings.findChildViewById(rootView, R.id.ic_hot_comment);
                                    if (icHotComment != null) {
                                        i = R.id.img_type;
                                        ImageView imgType = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_type);
                                        if (imgType != null) {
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
                                                            // For example, if review_content is absent while
                                                            // every earlier view is present, the thirteen
                                                            // earlier lookups succeed, i becomes
                                                            // R.id.review_content, and this call returns null,
                                                            // which leads to the throw.
                                                            ExpandableTextView reviewContent = (ExpandableTextView) ViewBindings.findChildViewById(rootView, R.id.review_content);
                                                            if (reviewContent != null) {
                                                                i = R.id.send_to_god_loading;
                                                                CommonProgressWhiteLayout sendToGodLoading = (CommonProgressWhiteLayout) ViewBindings.findChildViewById(rootView, R.id.send_to_god_loading);
                                                                if (sendToGodLoading != null) {
                                                                    i = R.id.send_to_god_review;
                                                                    TextView sendToGodReview = (TextView) ViewBindings.findChildViewById(rootView, R.id.send_to_god_review);
                                                                    if (sendToGodReview != null) {
                                                                        i = R.id.singleImage;
                                                                        // singleImage and singleImageContainer are separate
                                                                        // required lookups. A layout lacking either one
                                                                        // fails bind even if the other exists.
                                                                        ImageView singleImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.singleImage);
                                                                        if (singleImage != null) {
                                                                            i = R.id.singleImageContainer;
                                                                            AspectRatioVideoFrameLayout singleImageContainer = (AspectRatioVideoFrameLayout) ViewBindings.findChildViewById(rootView, R.id.singleImageContainer);
                                                                            if (singleImageContainer != null) {
                                                                                i = R.id.subreview_content;
                                                                                LinearLayout subreviewContent = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.subreview_content);
                                                                                if (subreviewContent != null) {
                                                                                    i = R.id.subreview_operater_container;
                                                                                    // This is the last lookup; once it succeeds, all 20
                                                                                    // children are non-null.
                                                                                    LinearLayout subreviewOperaterContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.subreview_operater_container);
                                                                                    if (subreviewOperaterContainer != null) {
                                                                                        // The root cast happens only here, after every
                                                                                        // lookup. A root that is not a ConstraintLayout
                                                                                        // throws ClassCastException. The arguments follow
                                                                                        // the constructor's order, which matches the lookup
                                                                                        // order.
                                                                                        return new ItemReviewImgViewMagaBinding((ConstraintLayout) rootView, avatar, createTime, dislike, dislikeContainer, divider, dividerBottom, dividerMain, icHotComment, imgType, like, more, name, reply, reviewContent, sendToGodLoading, sendToGodReview, singleImage, singleImageContainer, subreviewContent, subreviewOperaterContainer);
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
        }
        // Reached from any failed lookup. getResourceName converts the int id in i to its
        // package:type/name form, so the message shows a readable name rather than a raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * For callers without a container: there is no parent and no attachment, so no parent
     * generates layout params for the root's layout_ attributes.
     */
    @NonNull
    public static ItemReviewImgViewMagaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When parent is non-null it supplies layout params even if attachToParent is false. bind runs
     * after addView, so a layout missing a required child throws only after the view has already
     * been added to parent.
     */
    @NonNull
    public static ItemReviewImgViewMagaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_review_img_view_maga, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Overrides ViewBinding.getRoot with a ConstraintLayout return type, so callers get the root
     * without casting.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
