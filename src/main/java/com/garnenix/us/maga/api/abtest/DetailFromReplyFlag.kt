/*
 * Reports whether the "maga_detail_from_reply" experiment has a non-zero "new_type".
 */
package com.garnenix.us.maga.api.abtest

import com.google.gson.annotations.SerializedName

class DetailFromReplyFlag {
    @SerializedName("new_type")
    private var newType = 0

    companion object DetailFromReplyFlagCompanion {
        /**
         * -1 means not yet read. The first call stores the value for the rest of the process, so
         * it ignores later loads.
         */
        private var cachedValue = -1
        fun isEnabled(): Boolean {
            if (cachedValue == -1) {
                cachedValue = ABTest.getExperiment("maga_detail_from_reply", DetailFromReplyFlag::class.java)?.newType ?: 0
            }
            return cachedValue != 0
        }
    }
}
