/*
 * Groups the actions a user can take on a chat message: copying its text, reporting it, or
 * rebroadcasting it over EventBus, plus analytics hooks for the message button. handleAction maps
 * an action ID to one of the three handlers. reportMsg hands the message to ReportManager and
 * posts a MessageEntry once the report flow returns its reasons. The object keeps no state, and
 * every method carries @JvmStatic so Java callers can reach it as a plain static call.
 */
package com.garnenix.us.maga.ui.message

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.logDebug
import com.garnenix.us.maga.ui.maga.feed.viewmodel.ReportManager
import com.garnenix.us.maga.ui.maga.feed.viewmodel.ReportType
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import org.greenrobot.eventbus.EventBus
import unnamed.ChatMessageHolder
import unnamed.EventReporter
import unnamed.MessageEntry

object MsgOperator {

    /**
     * Copies non-empty text to the clipboard and passes the confirmation string to logDebug. Null
     * or empty text returns early and does nothing.
     */
    @JvmStatic
    fun showToast(msg: String?) {
        if (msg.isNullOrEmpty()) {
            return
        }
        UiUtils.copyToClipboard(msg)
        logDebug(getStringRes(R.string.str_copy_to_clipboard))

    }

    @JvmStatic
    fun postChatEvent(chat: ChatMessage) {
        // Wraps the message in ChatMessageHolder, so the message reaches subscribers of that event
        // type.
        EventBus.getDefault().post(ChatMessageHolder(chat))
    }

    // 1: copy the content, 2: report the message, 3: post the message as an event
    @JvmStatic
    fun handleAction(context: Context, data: ChatMessage, actionID: Int) {
        // Any ID outside 1 to 3 falls into the empty else branch and is silently ignored.
        when (actionID) {
            1 -> {
                showToast(data.content)
            }
            2 -> {
                reportMsg(context, data)
            }
            3 -> {
                postChatEvent(data)
            }
            else -> {

            }
        }

    }

    /**
     * These three reporters differ only in event name, host (fragment or activity) and the last
     * label. None of them passes extra data.
     */
    @JvmStatic
    fun reportMessageClick(fragment: Fragment) {
        EventReporter.reportFragmentEvent(fragment, "click", "message", "messagebutton", null)
    }

    @JvmStatic
    fun reportMessageExpose(fragment: Fragment) {
        EventReporter.reportFragmentEvent(fragment, "expose", "message", "messagebutton", null)
    }

    @JvmStatic
    fun reportActivityClick(activity: Activity) {
        EventReporter.reportActivityEvent(activity, "click", "message", "message", null)
    }

    /**
     * Opens the report flow for a chat message and posts the first chosen reason.
     */
    @JvmStatic
    fun reportMsg(context: Context, data: ChatMessage) {
        // The posted MessageEntry carries the original message together with the first reason and
        // the tag handed back by the report callback.
        ReportManager
            .reportByType(
                context, ReportType.Chat, null, data,
                "Chat"
            ) { reasons, tag, reportMsgId ->
                EventBus.getDefault().post(
                    MessageEntry(data, reasons[0], tag)
                )
            }
    }

}
