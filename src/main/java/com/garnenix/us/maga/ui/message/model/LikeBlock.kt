/*
 * Queries the message DAO's getLikesBefore with the current user's id and the given time,
 * returning MessageLike rows, in the same way followBlock does.
 */
package com.garnenix.us.maga.ui.message.model

import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.storage.AppDatabase
import com.garnenix.us.maga.storage.sqlite.MessageLike

suspend fun likeBlock(time: Long): List<MessageLike> {
    val myUserId = UserProfileManager.currentUserId
    return AppDatabase.getDatabase().messageDao().getLikesBefore(myUserId, time)
}
