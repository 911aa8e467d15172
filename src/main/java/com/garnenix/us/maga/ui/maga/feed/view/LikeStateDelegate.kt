/*
 * Keeps the owning GoldReviewView's like-button selection in step with the delegated Boolean after
 * every assignment.
 */
package com.garnenix.us.maga.ui.maga.feed.view

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class LikeStateDelegate(initialValue: Boolean, private val view: GoldReviewView) : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        view.binding.like.isSelected = newValue
    }
}
