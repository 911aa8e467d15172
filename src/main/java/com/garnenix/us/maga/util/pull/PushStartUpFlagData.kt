package com.garnenix.us.maga.util.pull

import androidx.annotation.Keep
import unnamed.JsonField

/**
 * Per-day count of start-up reports, persisted under the JsonField keys.
 */
@Keep
data class PushStartUpFlagData(
    @JsonField("time_day")
    var date: String = "",
    @JsonField("report_times")
    var dataStartUpCount: Int = 0
)
