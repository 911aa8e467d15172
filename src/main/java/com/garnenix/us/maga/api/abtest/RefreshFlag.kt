/*
 * Reports whether the "maga_refresh" experiment has a non-zero "enable".
 */
package com.garnenix.us.maga.api.abtest

import com.google.gson.annotations.SerializedName

class RefreshFlag {
    @Suppress("FieldCanBeLocal")
    @SerializedName("enable")
    private var enable = 0

    companion object RefreshFlagCompanion {
        /**
         * -1 means not yet read. The first call fixes the value, so a config applied later does
         * not change the result.
         */
        private var cachedValue = -1
        fun isEnabled(): Boolean {
            if (cachedValue == -1) {
                cachedValue = ABTest.getExperiment("maga_refresh", RefreshFlag::class.java)?.enable ?: 0
            }
            return cachedValue != 0
        }
    }
}
