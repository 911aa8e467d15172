package com.garnenix.us.maga.ui.history

import androidx.annotation.Keep
import unnamed.JsonField

/**
 * Stored as JSON in preferences, so the "pid" and "time" keys must stay stable for saved history
 * to load.
 */
@Keep
data class PidTime(
    @field:JsonField("pid")
    var pid: Long,
    @field:JsonField("time")
    var time: Long
)
