/*
 * Passes a MessageLike to the message DAO's updateLike call and suspends until that call returns.
 */
package com.garnenix.us.maga.ui.message.model

import com.garnenix.us.maga.storage.AppDatabase
import com.garnenix.us.maga.storage.sqlite.MessageLike

suspend fun saveLikeReadState(like: MessageLike) {
    AppDatabase.getInstance().messageDao().updateLike(like)
}
