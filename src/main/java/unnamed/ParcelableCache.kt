/*
 * Singleton InsightStore kept in memory in a ConcurrentHashMap keyed by string. store requires
 * both the key and the value to be non-null, and the !! throws otherwise. get returns null for an
 * absent key. removeKeys skips keys that are not present.
 */
package unnamed

import android.os.Parcelable

import java.util.concurrent.ConcurrentHashMap

object ParcelableCache : InsightStore {
    private val cache = ConcurrentHashMap<String, Parcelable>().apply { clear() }

    override fun store(key: String?, parcelable: Parcelable?) {
        cache[key!!] = parcelable!!
    }

    override fun get(key: String?): Parcelable? = cache[key]
    override fun size(): Long = cache.size.toLong()
    /**
     * A fixed 512; store does not check it.
     */
    override fun getCapacity(): Int = 512
    override fun getAllKeys(): Array<String> {
        return cache.keys.toTypedArray()
    }

    override fun removeKeys(vararg keys: String) {
        keys.forEach {
            cache.remove(it)
        }
    }
}
