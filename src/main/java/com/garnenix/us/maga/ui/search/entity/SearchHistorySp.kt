/*
 * One Gson-mapped search history entry: an optional cid, the searched text, and an update time
 * that can be changed in place.
 */
package com.garnenix.us.maga.ui.search.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SearchHistorySp(
    @SerializedName("cid")
    val cid: Long?,
    @SerializedName("content")
    val content: String,
    @SerializedName("updateTime")
    var updateTime: Long
) : Serializable
