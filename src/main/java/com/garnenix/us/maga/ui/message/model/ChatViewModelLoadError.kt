/*
 * On a non-null load error, retries by reloading messages from the local database in
 * viewModelScope.
 */
package com.garnenix.us.maga.ui.message.model

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun ChatViewModel.onLoadMessagesError(
    e: Throwable?,
    listener: MessageViewModel.MessageListener<Any>
) {
    if (e == null) return
    viewModelScope.launch { reloadMessages(listener) }
}
