/*
 * Wraps the not-show filter DAO so that every read and write runs under one shared ReentrantLock,
 * with all times taken from the system clock. Records are added with a three-day expiry, looked up
 * by passing the current time to the DAO's unshown-filter query, and deleted by message id or by
 * expiry.
 */
package com.garnenix.us.maga.util.pull.data

import unnamed.PushFilterEntity
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object PushNotShowRepository {

    /**
     * This is resolved once, on first use of the object, which also builds the database if it does
     * not exist yet.
     */
    private val dao = PushNotShowDataBase.getDatabase().pushNotShowDao

    private val lock = ReentrantLock()

    fun clearExpired() {
        lock.withLock {
            dao.deleteExpired(System.currentTimeMillis())
        }
    }

    fun remove(pushMsgId: String) {
        lock.withLock {
            dao.deleteByMsgId(pushMsgId)
        }
    }

    fun findValid(): PushFilterEntity? {
        return lock.withLock {
            dao.findUnshownFilter(System.currentTimeMillis())
        }
    }

    fun addRecord(pushMsgId: String?, pushMsgData: String?): PushFilterEntity? {
        return lock.withLock {
            // A null id returns null without touching the database.
            if (pushMsgId == null) {
                null
            } else {
                // A null payload is stored as an empty string; 259200000 ms is 3 × 24 × 3600 ×
                // 1000, so a record created at T expires at T + 259200000.
                val entity = PushFilterEntity(
                    pushMsgId = pushMsgId,
                    pushMsgData = pushMsgData ?: "",
                    createTime = System.currentTimeMillis(),
                    // expires after three days
                    expireTime = 259200000L + System.currentTimeMillis()
                )
                // The entity is returned only when the DAO reports a positive insert result;
                // otherwise the result is null.
                if (dao.insert(entity) > 0) {
                    entity
                } else {
                    null
                }
            }
        }
    }

}
