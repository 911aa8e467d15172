/*
 * Selects which badge placement GridItemView uses within each overlay type.
 */
package com.garnenix.us.maga.ui.widget.grid

enum class GridType {

    Publish,
    Post,
    ReviewPublish,
    SubReview,
    GodReview;
}
