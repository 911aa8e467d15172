/*
 * Reloading just delegates to loadMessageFromDb with the same listener.
 */
package com.garnenix.us.maga.ui.message.model

suspend fun ChatViewModel.reloadMessages(listener: MessageViewModel.MessageListener<Any>) {
    loadMessageFromDb(listener)
}
