package com.garnenix.us.maga.ui.maga.feed.view

import unnamed.ObservableValue
import unnamed.PropertyDescriptorLike

class LikeStateDelegate(initialValue: Boolean, private val view: GoldReviewView) : ObservableValue<Boolean>(initialValue) {
    /**
     * Mirrors every assigned value onto the like button's selected state.
     */
    override fun afterChange(property: PropertyDescriptorLike, oldValue: Boolean, newValue: Boolean) {
        view.binding.like.isSelected = newValue
    }
}
