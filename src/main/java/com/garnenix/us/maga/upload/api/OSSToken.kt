package com.garnenix.us.maga.upload.api

import androidx.annotation.Keep
import unnamed.JsonField

@Keep
class OSSToken {
    @JsonField("appsig")
    var appsig: String? = null
}
