/*
 * Gson-mapped body of the custom_auth response, and @Keep preserves the appsig field for
 * reflection.
 */
package com.garnenix.us.maga.upload.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class OSSToken {
    @SerializedName("appsig")
    var appsig: String? = null
}
