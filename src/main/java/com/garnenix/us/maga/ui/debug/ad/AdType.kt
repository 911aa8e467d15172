package com.garnenix.us.maga.ui.debug.ad

/**
 * Marks a banner test's type: the name of the AdSize factory it is sized with (AdSlots.ids()).
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY)
annotation class AdType
