/*
 * Wraps the posts read from the JSON key post_list; list stays null by default.
 */
package com.garnenix.us.maga.ui.member.entity

import androidx.annotation.Keep

import com.garnenix.us.maga.api.entity.Post
import com.google.gson.annotations.SerializedName


@Keep
data class PostListByPids(
    @SerializedName("post_list")
    var list: List<Post>? = null
)
