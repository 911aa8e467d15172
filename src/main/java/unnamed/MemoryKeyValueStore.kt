package unnamed

import android.os.Parcelable
import java.util.concurrent.ConcurrentHashMap

/**
 * The in-memory KeyValueStore that CacheStorage falls back to when MMKV cannot be used; its
 * entries are lost with the process.
 */
class MemoryKeyValueStore private constructor() : KeyValueStore {
    private val cache = ConcurrentHashMap<String, Parcelable>()

    override fun put(key: String?, parcelable: Parcelable?) {
        if (key != null && parcelable != null) {
            cache[key] = parcelable
        }
    }

    override fun keys(): Array<String> = cache.keys.toTypedArray()

    override fun remove(vararg key: String) {
        key.forEach { cache.remove(it) }
    }

    override fun get(key: String?, clazz: Class<*>?): Parcelable? = key?.let { cache[it] }

    override fun size(): Long = cache.size.toLong()

    override fun maxSize(): Int = 1024

    companion object {
        private val instance = MemoryKeyValueStore()

        @JvmStatic
        fun getInstance(): MemoryKeyValueStore = instance
    }
}
