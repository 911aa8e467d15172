/*
 * Holds one collection as parsed from the JSON keys named in its annotations; Serializable lets it
 * travel as an Intent extra.
 */
package com.garnenix.us.maga.ui.member.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable


data class CollectEntity (
    @SerializedName("collect_id")
    var id: Long = 0,

    @SerializedName("mid")
    var mId: Long = 0,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("conts")
    var count: Int = 0
): Serializable
