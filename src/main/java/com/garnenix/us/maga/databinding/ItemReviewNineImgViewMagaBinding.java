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

import com.google.android.exoplayer2.ui.AspectRatioVideoFrameLayout;
import com.garnenix.us.maga.ui.widget.CommonProgressWhiteLayout;
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView;
import com.garnenix.us.maga.ui.widget.grid.MagaGridImageView;

/**
 * Binds nineteen required children of a ConstraintLayout root. It shares its IDs with
 * ItemReviewImgViewMagaBinding, except that gridImageView replaces imgType and singleImage, while
 * singleImageContainer stays required.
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
     * The divider fields are plain View, so no cast can fail for them; only their absence does.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final View dividerMain;
    /**
     * gridImageView is the one field here that the single-image binding lacks.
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
    @NonNull
    public final AspectRatioVideoFrameLayout singleImageContainer;
    @NonNull
    public final LinearLayout subreviewContent;
    @NonNull
    public final LinearLayout subreviewOperaterContainer;
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The parameter order must match the lookup order in bind. Several parameters share a type, so
     * a reordering compiles but assigns the wrong views.
     */
    private ItemReviewNineImgViewMagaBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AvatarView avatarView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull FrameLayout frameLayout, @NonNull View view, @NonNull View view2, @NonNull View view3, @NonNull MagaGridImageView magaGridImageView, @NonNull ImageFilterView imageFilterView, @NonNull TextView textView3, @NonNull ImageView imageView, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull ExpandableTextView expandableTextView, @NonNull CommonProgressWhiteLayout commonProgressWhiteLayout, @NonNull TextView textView6, @NonNull AspectRatioVideoFrameLayout aspectRatioVideoFrameLayout, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2) {
        this.rootView = constraintLayout;
        this.avatar = avatarView;
        this.createTime = textView;
        this.dislike = textView2;
        this.dislikeContainer = frameLayout;
        this.divider = view;
        this.dividerBottom = view2;
        this.dividerMain = view3;
        this.gridImageView = magaGridImageView;
        this.icHotComment = imageFilterView;
        this.like = textView3;
        this.more = imageView;
        this.name = textView4;
        this.reply = textView5;
        this.reviewContent = expandableTextView;
        this.sendToGodLoading = commonProgressWhiteLayout;
        this.sendToGodReview = textView6;
        this.singleImageContainer = aspectRatioVideoFrameLayout;
        this.subreviewContent = linearLayout;
        this.subreviewOperaterContainer = linearLayout2;
    }

    @NonNull
    public static ItemReviewNineImgViewMagaBinding bind(@NonNull View view) {
        // i tracks the ID being looked up. The first null ends the chain and falls to the throw,
        // which reports that ID, so earlier lookups mask later missing views.
        int i = 2131296604;
        AvatarView avatarView = (AvatarView) ViewBindings.findChildViewById(view, 2131296604);
        if (avatarView != null) {
            i = 2131296785;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131296785);
            if (textView != null) {
                i = 2131296850;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131296850);
                if (textView2 != null) {
                    i = 2131296852;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131296852);
                    if (frameLayout != null) {
                        i = 2131296861;
                        View findViewById = ViewBindings.findChildViewById(view, 2131296861);
                        if (findViewById != null) {
                            i = 2131296862;
                            View findViewById2 = ViewBindings.findChildViewById(view, 2131296862);
                            if (findViewById2 != null) {
                                i = 2131296863;
                                View findViewById3 = ViewBindings.findChildViewById(view, 2131296863);
                                if (findViewById3 != null) {
                                    i = 2131297024;
                                    // Must be a MagaGridImageView. A plain view with this ID
                                    // causes ClassCastException instead of the missing-view error.
                                    MagaGridImageView magaGridImageView = (MagaGridImageView) ViewBindings.findChildViewById(view, 2131297024);
                                    if (magaGridImageView != null) {
                                        i = 2131297061;
                                        ImageFilterView imageFilterView = (ImageFilterView) ViewBindings.findChildViewById(view, 2131297061);
                                        if (imageFilterView != null) {
                                            i = 2131297196;
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131297196);
                                            if (textView3 != null) {
                                                i = 2131297351;
                                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131297351);
                                                if (imageView != null) {
                                                    i = 2131297383;
                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, 2131297383);
                                                    if (textView4 != null) {
                                                        i = 2131297573;
                                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, 2131297573);
                                                        if (textView5 != null) {
                                                            i = 2131297596;
                                                            ExpandableTextView expandableTextView = (ExpandableTextView) ViewBindings.findChildViewById(view, 2131297596);
                                                            if (expandableTextView != null) {
                                                                i = 2131297689;
                                                                CommonProgressWhiteLayout commonProgressWhiteLayout = (CommonProgressWhiteLayout) ViewBindings.findChildViewById(view, 2131297689);
                                                                if (commonProgressWhiteLayout != null) {
                                                                    i = 2131297690;
                                                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(view, 2131297690);
                                                                    if (textView6 != null) {
                                                                        i = 2131297720;
                                                                        // Still required even though this layout binds no
                                                                        // singleImage. Removing it from the layout breaks
                                                                        // bind.
                                                                        AspectRatioVideoFrameLayout aspectRatioVideoFrameLayout = (AspectRatioVideoFrameLayout) ViewBindings.findChildViewById(view, 2131297720);
                                                                        if (aspectRatioVideoFrameLayout != null) {
                                                                            i = 2131297786;
                                                                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131297786);
                                                                            if (linearLayout != null) {
                                                                                i = 2131297787;
                                                                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, 2131297787);
                                                                                if (linearLayout2 != null) {
                                                                                    // Reached only when all nineteen lookups succeed.
                                                                                    // The root cast then requires a ConstraintLayout.
                                                                                    return new ItemReviewNineImgViewMagaBinding((ConstraintLayout) view, avatarView, textView, textView2, frameLayout, findViewById, findViewById2, findViewById3, magaGridImageView, imageFilterView, textView3, imageView, textView4, textView5, expandableTextView, commonProgressWhiteLayout, textView6, aspectRatioVideoFrameLayout, linearLayout, linearLayout2);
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
        // Runs only on a failed lookup, so the resource name is resolved only when building the
        // error message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ItemReviewNineImgViewMagaBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with no parent and no attachment. The root's layout attributes get no parent
        // layout params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemReviewNineImgViewMagaBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent is passed only for layout params. Attachment happens through addView, which
        // needs a non-null viewGroup when z is true.
        View inflate = layoutInflater.inflate(2131493122, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
