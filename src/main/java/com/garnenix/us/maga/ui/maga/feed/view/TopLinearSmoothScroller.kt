/*
 * Smooth-scrolls a list so the target item's top lines up with the list's top edge.
 */
package com.garnenix.us.maga.ui.maga.feed.view

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class TopLinearSmoothScroller : LinearSmoothScroller {
    constructor(context: Context) : super(context)

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
