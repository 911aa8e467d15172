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

/**
 * Holds four required children of a ConstraintLayout root. bind fails as soon as any one of them
 * is absent.
 */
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

    private ItemReviewGalleryImageBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull GridItemView gridItemView, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.delete = imageView;
        this.icRectangle = imageView2;
        this.image = gridItemView;
        this.labelIndex = textView;
    }

    @NonNull
    public static ItemReviewGalleryImageBinding bind(@NonNull View view) {
        // i always holds the ID currently being looked up, so the exception below names the first
        // missing view, not the last one tried.
        int i = R.id.delete;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.delete);
        if (imageView != null) {
            i = R.id.ic_rectangle;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.ic_rectangle);
            if (imageView2 != null) {
                // This ID comes from the imported R class rather than a literal, so that import
                // decides which view is found here.
                i = R.id.image;
                GridItemView gridItemView = (GridItemView) ViewBindings.findChildViewById(view, R.id.image);
                if (gridItemView != null) {
                    i = R.id.label_index;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.label_index);
                    if (textView != null) {
                        // The root itself is cast, so a view that is not a ConstraintLayout throws
                        // ClassCastException here instead of the missing-view error.
                        return new ItemReviewGalleryImageBinding((ConstraintLayout) view, imageView, imageView2, gridItemView, textView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ItemReviewGalleryImageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemReviewGalleryImageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated detached so viewGroup only supplies layout params. Passing z as true with a
        // null viewGroup fails at addView.
        View inflate = layoutInflater.inflate(R.layout.item_review_gallery_image, viewGroup, false);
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
