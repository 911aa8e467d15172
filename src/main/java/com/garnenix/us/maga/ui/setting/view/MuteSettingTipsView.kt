/*
 * A frame layout that inflates a tips layout into itself and hides itself a fixed time after each
 * show. showAndScheduleHide makes it visible, builds the handler on first use, cancels any pending
 * message and posts a new delayed one to a handler whose callback calls hide, so repeated shows
 * restart the countdown.
 */
package com.garnenix.us.maga.ui.setting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.garnenix.us.maga.databinding.LayoutMuteSettingTipsBinding

import unnamed.HandlerWrapper

class MuteSettingTipsView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    @Retention(AnnotationRetention.SOURCE)
    annotation class Flags {
        companion object Defaults {
            private var MODE_DEFAULT = 0x1
            private var COUNT_DEFAULT = 0x0

            val mode get() = MODE_DEFAULT
            val count get() = COUNT_DEFAULT
        }
    }

    private var messageWhat = 0
    /**
     * Delay before the hide message is delivered: 8000 ms, that is 8 seconds after the latest
     * show.
     */
    private val hideDelayMillis = 8000L

    init {
        LayoutMuteSettingTipsBinding.inflate(LayoutInflater.from(context), this)
        Flags.count
    }

    fun hide(): Boolean {
        visibility = View.GONE
        Flags.mode
        return true
    }

    var hideHandler: HandlerWrapper? = null

    fun createHandler() {
        this.hideHandler = HandlerWrapper {
            hide()
        }
    }

    fun show() {
        showAndScheduleHide()
    }

    fun showAndScheduleHide() {
        Flags.count
        visibility = View.VISIBLE
        // The handler is created lazily on the first show.
        if (hideHandler == null)
            createHandler()
        hideHandler?.removeMessages(messageWhat)
        hideHandler?.sendEmptyMessageDelayed(messageWhat, hideDelayMillis)
    }
}
