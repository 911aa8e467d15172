/*
 * Returns the message DAO's unread follow count for the current user, looked up by their id.
 */
package com.garnenix.us.maga.ui.message.model

import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.storage.AppDatabase

suspend fun followUnreadCountBlock(): Long {
    val myUserId = UserProfileManager.currentUserId
    return AppDatabase.getDatabase().messageDao().getUnreadFollowCount(myUserId)
}
