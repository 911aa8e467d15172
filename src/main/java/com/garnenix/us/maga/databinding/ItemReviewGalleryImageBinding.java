/*
 * Binds the item_review_gallery_image layout: a ConstraintLayout root holding two ImageViews, a
 * GridItemView and a TextView. The inflate overloads build the tree, optionally attach it to a
 * parent, and then call bind. bind looks up each child by id in a fixed order and builds the
 * binding only when all four exist. getRoot returns the root that bind received.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bun.miitmdid.R;
import com.garnenix.us.maga.ui.widget.grid.GridItemView;

public final class ItemReviewGalleryImageBinding implements ViewBinding {
    @NonNull
    public final ImageView delete;
    @NonNull
    public final ImageView icRectangle;
    @NonNull
    public final GridItemView image;
    @NonNull
    public final TextView labelIndex;
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so every instance comes from bind, which has already checked all four children for
     * null.
     */
    private ItemReviewGalleryImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView delete, @NonNull ImageView icRectangle, @NonNull GridItemView image, @NonNull TextView labelIndex) {
        this.rootView = rootView;
        this.delete = delete;
        this.icRectangle = icRectangle;
        this.image = image;
        this.labelIndex = labelIndex;
    }

    @NonNull
    public static ItemReviewGalleryImageBinding bind(@NonNull View rootView) {
        // i is set to each id just before its lookup, so when a lookup fails it still holds the id
        // of the first missing view.
        int i = R.id.delete;
        ImageView delete = (ImageView) ViewBindings.findChildViewById(rootView, R.id.delete);
        if (delete != null) {
            i = R.id.ic_rectangle;
            ImageView icRectangle = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ic_rectangle);
            if (icRectangle != null) {
                i = R.id.image;
                GridItemView image = (GridItemView) ViewBindings.findChildViewById(rootView, R.id.image);
                if (image != null) {
                    i = R.id.label_index;
                    TextView labelIndex = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_index);
                    if (labelIndex != null) {
                        // The root is cast only after all four children are found. A root of
                        // another type throws ClassCastException, not the missing-view exception.
                        return new ItemReviewGalleryImageBinding((ConstraintLayout) rootView, delete, icRectangle, image, labelIndex);
                    }
                }
            }
        }
        // Reached when any lookup returns null. For example, if delete and ic_rectangle are found
        // but image is missing, i is R.id.image, and getResourceName turns it into the full
        // resource name shown in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static ItemReviewGalleryImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReviewGalleryImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so parent only supplies layout params. Passing attachToParent as true
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_review_gallery_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
