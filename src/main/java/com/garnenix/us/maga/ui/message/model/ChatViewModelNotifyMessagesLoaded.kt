/*
 * Passes a ready list to the listener with result code 1.
 */
package com.garnenix.us.maga.ui.message.model

suspend fun notifyMessagesLoaded(
    listener: MessageViewModel.MessageListener<Any>,
    list: List<Any>
) {
    listener.onMsgSuccess(list, 1)
}
