package com.garnenix.us.maga.ui.member.entity

import androidx.annotation.Keep

import com.garnenix.us.maga.api.entity.Post

import unnamed.JsonField

@Keep
data class PostListByPids(
    @JsonField("post_list")
    var list: List<Post>? = null
)
