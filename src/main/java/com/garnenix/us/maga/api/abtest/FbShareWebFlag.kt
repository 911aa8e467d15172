/*
 * Reports whether the "ab_maga_fb_share_web_new" experiment has a non-zero "new_type".
 */
package com.garnenix.us.maga.api.abtest

import com.google.gson.annotations.SerializedName

class FbShareWebFlag {
    @SerializedName("new_type")
    private var newType = 0

    companion object FbShareWebFlagCompanion {
        /**
         * -1 means not yet read. The first result stays fixed, so any config applied afterwards is
         * not seen.
         */
        private var cachedValue = -1
        fun isEnabled(): Boolean {
            if (cachedValue == -1) {
                cachedValue = ABTest.getExperiment("ab_maga_fb_share_web_new", FbShareWebFlag::class.java)?.newType ?: 0
            }
            return cachedValue != 0
        }
    }
}
