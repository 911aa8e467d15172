package com.garnenix.us.maga.util.pull

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Persisted under the SerializedName keys. Defaults mean no day yet, zero pulls and no active time.
 */
@Keep
data class PushShowFlagData(
    @SerializedName("time_day")
    var date: String = "",
    @SerializedName("data_pull_count")
    var dataPullCount: Int = 0,
    @SerializedName("last_active_time_mills")
    var lastTimeMills: Long = 0L
) {

    /**
     * @return 当前应用是否活跃
     */
    fun isInActive(): Boolean {
        // When lastTimeMills is 0 this is false. A timestamp ahead of the clock gives a negative
        // difference and counts as active.
        return System.currentTimeMillis() - lastTimeMills < 1000 * 30 * 60L // 30分钟内活跃
    }
}
