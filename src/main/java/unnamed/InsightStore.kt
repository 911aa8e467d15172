package unnamed

import android.os.Parcelable

/**
 * Key-value store for pending Insight records (InsightCache).
 */
interface InsightStore {
    fun getCapacity(): Int
    fun size(): Long
    fun get(key: String?): Parcelable?
    fun getAllKeys(): Array<String>
    fun removeKeys(vararg keys: String)
    fun store(key: String?, value: Parcelable?)
}
