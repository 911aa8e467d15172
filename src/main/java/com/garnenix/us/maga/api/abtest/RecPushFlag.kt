/*
 * Reads the "maga_recpush_pull_push" experiment. isEnabled decides only from its "pull" value.
 */
package com.garnenix.us.maga.api.abtest

import com.google.gson.annotations.SerializedName

class RecPushFlag {
    @SerializedName("enable")
    private var enable = 0

    @SerializedName("pull")
    private var pull = 0

    companion object RecPushFlagCompanion {
        private var cachedValue = -1

        @JvmStatic
        fun isEnabled(): Boolean {
            // -1 means not yet read. A missing experiment yields a default instance with pull 0,
            // so the result is false.
            if (cachedValue == -1) {
                cachedValue = ABTest.getExperiment("maga_recpush_pull_push", RecPushFlag::class.java)?.pull ?: 0
            }
            return cachedValue != 0
        }
    }
}
