package com.garnenix.us.maga.ui.search.entity

import java.io.Serializable
import unnamed.JsonField

/**
 * Wraps the saved search entries read from the JSON key "search"; the list may be null.
 */
data class SearchHistoryList(
    @JsonField("search")
    val list: List<SearchHistorySp>?
) : Serializable
