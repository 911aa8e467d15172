package com.garnenix.us.maga.util.pull

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Per-day count of start-up reports, persisted under the SerializedName keys.
 */
@Keep
data class PushStartUpFlagData(
    @SerializedName("time_day")
    var date: String = "",
    @SerializedName("report_times")
    var dataStartUpCount: Int = 0
)
