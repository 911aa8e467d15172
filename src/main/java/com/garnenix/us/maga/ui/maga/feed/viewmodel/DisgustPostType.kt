/*
 * Two kinds of post dismissal, each carrying its string value in type.
 */
package com.garnenix.us.maga.ui.maga.feed.viewmodel

enum class DisgustPostType(val type: String) {
    Uninterested("uninterested"),
    Report("report")
}
