/*
 * Deletes the given item through the app database's message DAO.
 */
package com.garnenix.us.maga.ui.message.model

import com.garnenix.us.maga.storage.AppDatabase

suspend fun deleteMessageDbBlock(item: Any) {
    AppDatabase.getDatabase().messageDao().delete(item)
}
