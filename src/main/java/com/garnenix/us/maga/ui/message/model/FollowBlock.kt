/*
 * Queries the message DAO's getFollowsBefore with the current user's id and the given time,
 * returning MessageFollow rows.
 */
package com.garnenix.us.maga.ui.message.model

import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.storage.AppDatabase
import unnamed.MessageFollow

suspend fun followBlock(time: Long): List<MessageFollow> {
    val myUserId = UserProfileManager.currentUserId
    return AppDatabase.getDatabase().messageDao().getFollowsBefore(myUserId, time)
}
