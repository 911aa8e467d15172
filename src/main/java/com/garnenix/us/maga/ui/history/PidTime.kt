/*
 * Post id and the epoch millisecond time it was recorded, mapped by Gson names.
 */
package com.garnenix.us.maga.ui.history

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PidTime(
    @field:SerializedName("pid")
    var pid: Long,
    @field:SerializedName("time")
    var time: Long
)
