/*
 * Reports whether the "ab_maga_slide_post_detail" experiment has a non-zero "can_slide".
 */
package com.garnenix.us.maga.api.abtest

import com.google.gson.annotations.SerializedName

class SlidePostDetailFlag {
    @SerializedName("can_slide")
    private var canSlide = 0

    companion object SlidePostDetailFlagCompanion {
        /**
         * -1 means not yet read. The first call fixes the value, so a config applied later does
         * not change the result.
         */
        private var cachedValue = -1
        fun isEnabled(): Boolean {
            if (cachedValue == -1) {
                cachedValue = ABTest.getExperiment("ab_maga_slide_post_detail", SlidePostDetailFlag::class.java)?.canSlide ?: 0
            }
            return cachedValue != 0
        }
    }
}
