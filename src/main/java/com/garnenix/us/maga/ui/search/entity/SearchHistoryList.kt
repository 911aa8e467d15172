/*
 * Gson-mapped wrapper holding the stored search history entries under the "search" key.
 */
package com.garnenix.us.maga.ui.search.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SearchHistoryList(
    @SerializedName("search")
    val list: List<SearchHistorySp>?
) : Serializable
