package com.garnenix.us.maga.ui.message.model

import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.storage.AppDatabase

/**
 * Applies one haveRead value to every comment notification of the current user in a single DAO call.
 */
suspend fun saveReadState(haveRead: Int) {
    val uid = UserProfileManager.currentUserId
    AppDatabase.getInstance().messageDao().markReviewRead(uid, haveRead)
}
