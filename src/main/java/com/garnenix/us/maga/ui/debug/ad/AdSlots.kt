package com.garnenix.us.maga.ui.debug.ad

/**
 * The banner sizes the banner test screen shows, one row each: the AdSize factory names that
 * AdBannerConfig sizes its banner by.
 */
object AdSlots {
    fun ids(): List<String> = listOf(
        "getPortraitInterscrollerAdSize",
        "getPortraitAnchoredAdaptiveBannerAdSize",
        "getInlineAdaptiveBannerAdSize",
        "getCurrentOrientationAnchoredAdaptiveBannerAdSize",
        "getLandscapeInterscrollerAdSize",
        "getLandscapeAnchoredAdaptiveBannerAdSize",
        "getLandscapeInlineAdaptiveBannerAdSize",
        "getPortraitInlineAdaptiveBannerAdSize",
        "getCurrentOrientationInlineAdaptiveBannerAdSize",
        "getCurrentOrientationInterscrollerAdSize",
    )
}
