/*
 * Shows a push-permission prompt whose button label counts down the remaining time from AwardGate,
 * refreshed once a second while the row is on screen. Attaching or binding starts the tick; each
 * main-looper message redraws the label and schedules the next one, and detaching cancels the
 * pending tick. The button reports the click and asks for push permission; the close icon posts a
 * TimerCloseEvent and disables push.
 */
package com.garnenix.us.maga.ui.message.holder

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import com.garnenix.us.maga.R
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.databinding.LayoutMessageTimerHolderBinding
import org.greenrobot.eventbus.EventBus
import unnamed.AwardGate
import unnamed.MessageTimer
import unnamed.PushPopupReporter
import unnamed.TimerCloseEvent

class MessageTimerHolder(view: View) : BaseMagaViewHolder<MessageTimer>(view) {

    private val binding = LayoutMessageTimerHolderBinding.bind(view)

    /**
     * Created at the end of init; the safe calls make scheduling a no-op before it is assigned.
     */
    private var handler: Handler? = null

    companion object {
        private const val MSG_TIME_COUNTDOWN = 0
        private const val TIME_DIVIDE = 1000L
    }

    init {
        val listener = View.OnClickListener {
            when (it.id) {
                R.id.btn -> {
                    PushPopupReporter.reportNotificationClick(context)
                    AwardGate.requestPushPermission(context)
                }
                R.id.close -> {
                    EventBus.getDefault().post(TimerCloseEvent())
                    AwardGate.disablePush()
                }
            }
        }
        binding.btn.setOnClickListener(listener)
        binding.close.setOnClickListener(listener)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                refreshTimeShow()
                sendDelayedMsg()
            }

            override fun onViewDetachedFromWindow(v: View) {
                handler?.removeMessages(MSG_TIME_COUNTDOWN)
            }
        })
        handler = Handler(Looper.getMainLooper(), object : Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                if (msg.what == MSG_TIME_COUNTDOWN) {
                    refreshTimeShow()
                    sendDelayedMsg()
                    return true
                }
                return false
            }
        })
    }

    private fun refreshTimeShow() {
        binding.btn.text =
            "Turn On (" + AwardGate.getRemainingTime() + ")"
    }

    private fun sendDelayedMsg() {
        // Clearing first keeps at most one tick pending, so binding while attached does not double
        // the refresh rate.
        handler?.removeMessages(MSG_TIME_COUNTDOWN)
        handler?.sendEmptyMessageDelayed(MSG_TIME_COUNTDOWN, TIME_DIVIDE)
    }

    override fun onBindData(data: MessageTimer) {

        // Binding restarts the countdown at once, so a recycled row shows the current remaining
        // time.
        refreshTimeShow()
        sendDelayedMsg()
    }

    override fun onUpdateData(data: MessageTimer): Boolean {
        return false
    }
}
