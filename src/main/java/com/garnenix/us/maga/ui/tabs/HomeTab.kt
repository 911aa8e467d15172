/*
 * Fixed home tabs, each pairing a filter key, title, page name and page index.
 */
package com.garnenix.us.maga.ui.tabs

enum class HomeTab(
    val tabFilter: String,
    val tabTitle: String,
    val tabPageName: String,
    val tabPageIndex: Int,
) {
    POPULAR("all", "Popular", "index-popular", 0),
    IMAGE("image", "Image", "index-image", 1);
}
