/*
 * Keeps push message records for deduplication in push_pull_filter_db. addIfAbsent inserts a
 * three-day record only when the message id is not already stored; other calls purge expired rows
 * or query recent post ids. One public ReentrantLock guards each DAO call. Because the lock is
 * reentrant, addIfAbsent can hold it while exists and insert take it again, so the check and the
 * insert act as one step for other lock holders.
 */
package com.garnenix.us.maga.util.pull.db

import androidx.room.Transaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.CoroutineScopeFactory
import unnamed.PushDeduplicationEntity
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object PushFilterDbService {
    private val dao = PushFilterDataBase.getDao()
    /**
     * This is public, so outside code can hold it across several calls here.
     */
    val lock = ReentrantLock()

    @Transaction
    fun clearInvalidData() {
        // The delete runs later on an IO thread in a global scope, so this call returns at once
        // and the purge may not have finished yet.
        CoroutineScopeFactory.globalScope().launch(Dispatchers.IO) {
            lock.withLock {
                dao.deleteExpired(System.currentTimeMillis())
            }
        }
    }

    fun exists(pushMsgId: String?): Boolean {
        return lock.withLock {
            // A null id counts as absent, and no query is run.
            pushMsgId != null && dao.findByPushMsgId(pushMsgId) != null
        }
    }

    @Transaction
    fun getInvalidIds(): List<Long> {
        return lock.withLock {
            dao.findRecentPushPostIds(System.currentTimeMillis())
        }
    }

    @Transaction
    fun addIfAbsent(
        pushMsgId: String?,
        pushPostId: Long?,
        pushMsgData: String?,
    ): PushDeduplicationEntity? {
        lock.withLock {
            return if (exists(pushMsgId)) {
                null
            } else {
                insert(pushMsgId, pushPostId, pushMsgData)
            }
        }
    }

    fun insert(
        pushMsgId: String?,
        pushPostId: Long?,
        pushMsgData: String?,
    ): PushDeduplicationEntity? {
        // Any exception from building or inserting the entity is caught and returns null, the same
        // as a null id or a non-positive insert result.
        return try {
            lock.withLock {
                if (pushMsgId == null) {
                    null
                } else {
                    // A missing post id is stored as 0 and a missing payload as an empty string;
                    // the expiry is the creation time plus 259200000 ms.
                    val entity = PushDeduplicationEntity(
                        pushMsgId = pushMsgId,
                        pushPostId = pushPostId ?: 0L,
                        pushMsgData = pushMsgData ?: "",
                        createdAt = System.currentTimeMillis(),
                        // expires after three days
                        expiredAt = System.currentTimeMillis() + 259200000L
                    )
                    if (dao.insert(entity) > 0) {
                        entity
                    } else {
                        null
                    }
                }
            }
        } catch (e: Exception) {
            null
        }
    }
}
