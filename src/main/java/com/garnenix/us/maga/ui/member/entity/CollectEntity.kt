package com.garnenix.us.maga.ui.member.entity

import java.io.Serializable

import unnamed.JsonField

/**
 * Serializable so CollectItemHolder can pass it whole as an Intent extra.
 */
data class CollectEntity (
    @JsonField("collect_id")
    var id: Long = 0,

    @JsonField("mid")
    var mId: Long = 0,

    @JsonField("name")
    var name: String? = null,

    @JsonField("conts")
    var count: Int = 0
): Serializable
