package com.garnenix.us.maga.api.entity

import unnamed.JsonField

/**
 * One image of a banner carousel: the picture and the scheme that a tap opens.
 */
class Banner(
    @JsonField("img") var imageUrl: String? = null,
    @JsonField("link") var scheme: String? = null
)
