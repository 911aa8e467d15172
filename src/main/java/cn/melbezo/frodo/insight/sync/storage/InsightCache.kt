/*
 * Forwards every call to a single InsightStore that is picked on first use: MmkvInsightStore, or
 * ParcelableCache if enabled is already false or construction throws.
 */
package cn.melbezo.frodo.insight.sync.storage

import android.os.Parcelable
import unnamed.MmkvInsightStore
import unnamed.InsightStore
import unnamed.ParcelableCache

internal object InsightCache {
    private var enabled = true
    /**
     * Built once. If MmkvInsightStore throws during construction, ParcelableCache is used for the
     * rest of the process.
     */
    private val cache: InsightStore by lazy {
        if (enabled.not()) {
            ParcelableCache
        } else {
            runCatching {
                MmkvInsightStore()
            }.getOrElse {
                it.printStackTrace()
                enabled = false
                ParcelableCache
            }
        }
    }

    val size get() = cache.size()

    val maxSize get() = cache.getCapacity()

    val keys get() = cache.getAllKeys()

    fun getItem(key: String?) = cache.get(key)

    fun putItem(key: String?, obj: Parcelable?) {
        cache.store(key, obj)
    }

    /**
     * Takes many keys, so a whole uploaded batch can be deleted in one call.
     */
    fun removeItems(vararg keys: String) {
        cache.removeKeys(*keys)
    }
}
