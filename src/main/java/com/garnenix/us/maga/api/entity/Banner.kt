package com.garnenix.us.maga.api.entity

import com.google.gson.annotations.SerializedName

/**
 * One image of a banner carousel: the picture and the scheme that a tap opens.
 */
class Banner(
    @SerializedName("img") var imageUrl: String? = null,
    @SerializedName("link") var scheme: String? = null
)
