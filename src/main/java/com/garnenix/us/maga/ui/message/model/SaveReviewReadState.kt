/*
 * Passes a MessageReview to the message DAO's updateReview call and suspends until it returns.
 */
package com.garnenix.us.maga.ui.message.model

import com.garnenix.us.maga.storage.AppDatabase
import unnamed.MessageReview

suspend fun saveReviewReadState(review: MessageReview) {
    AppDatabase.getInstance().messageDao().updateReview(review)
}
