/*
 * Reports whether the "ab_maga_download_login" experiment has a non-zero "alert".
 */
package com.garnenix.us.maga.api.abtest

import com.google.gson.annotations.SerializedName

class DownloadLoginFlag {
    @SerializedName("alert")
    private var alert = 0

    companion object DownloadLoginFlagCompanion {
        /**
         * -1 means not yet read. The first result stays fixed, so any config applied afterwards is
         * not seen.
         */
        private var cachedValue = -1
        fun isEnabled(): Boolean {
            if (cachedValue == -1) {
                cachedValue = ABTest.getExperiment("ab_maga_download_login", DownloadLoginFlag::class.java)?.alert ?: 0
            }
            return cachedValue != 0
        }
    }
}
