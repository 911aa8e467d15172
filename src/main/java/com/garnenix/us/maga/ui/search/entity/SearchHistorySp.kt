package com.garnenix.us.maga.ui.search.entity

import java.io.Serializable
import unnamed.JsonField

/**
 * One saved search term; cid may be null, and updateTime is the only mutable field.
 */
data class SearchHistorySp(
    @JsonField("cid")
    val cid: Long?,
    @JsonField("content")
    val content: String,
    @JsonField("updateTime")
    var updateTime: Long
) : Serializable
