/*
 * Holds the upgrade prompt settings mapped from JSON through the serialized names and exposes them
 * read-only to callers. The getters supply fallbacks: an empty or missing version reads as an
 * empty string, and a delay of zero or less is replaced by DELAY_TIME_SECOND.
 */
package com.garnenix.us.maga.upgrade.bean

import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.Logger

@Keep
class ForceUpgradeInfo {
    @SerializedName("update_text")
    var updateText: String? = null
        /**
         * Setters are private, so only the JSON mapping fills these values and callers can only
         * read them.
         */
        private set

    @SerializedName("update_title")
    var updateTitle: String? = null
        private set

    @SerializedName("current_version")
    private var currentSerVersion: String? = null

    @SerializedName("show_alert")
    var isNewAlert = false
        private set

    @SerializedName("show_force_alert")
    var isShowForceAlert = false
        private set

    @SerializedName("show_redpoint")
    var isShowRedDot = false
        private set

    /**
     * 小红点样式：1-点击后消除，2-点击后不消除
     */
    @SerializedName("redpoint_status")
    private val redDotStyle = 1

    /**
     * 在接口中返回的alert_delta时间，起步值为30s
     */
    @SerializedName("alert_delta")
    private var showAlertDelay: Long = 30L

    val newServerVersion: String
        get() {
            // Both null and empty versions map to "", so callers never receive null.
            return if (TextUtils.isEmpty(currentSerVersion)) "" else currentSerVersion!!
        }

    /**
     * 如果小于等于0 直接赋默认的30s
     */
    val showAlertDelaySeconds: Long
        get() {
            // For example, an alert_delta of 0 or -5 is rewritten to 30, and the field keeps that
            // value for later reads.
            if (showAlertDelay <= 0) {
                showAlertDelay = DELAY_TIME_SECOND.toLong()
            }
            Logger.log("ForceUpdateInfo","------:$showAlertDelay")
            return showAlertDelay
        }

    /**
     * True only for style 2; style 1 or any other value means the red dot clears when clicked.
     */
    val isClickNotClearRedDot: Boolean
        get() = redDotStyle == REDDOT_CLICK_STAY

    companion object {
        /**
         * 强制升级标志 1-可关闭
         */
        const val FORCE_UPDATE_TYPE_CAN_CLOSE = 1

        /**
         * 强制升级标志 2-不可关闭
         */
        const val IS_NEED_FORCE_UPDATE_CANT_CLOSE = 2

        /**
         * 点击后消除小红点
         */
        const val REDDOT_CLICK_CLEAN = 1

        /**
         * 点击后不消除小红点
         */
        const val REDDOT_CLICK_STAY = 2

        /**
         * 时间不足市默认弹窗时间为30s
         */
        const val DELAY_TIME_SECOND = 30
    }
}
