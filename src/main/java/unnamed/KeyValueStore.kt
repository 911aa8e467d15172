package unnamed

import android.os.Parcelable

/**
 * Where tracked events wait to be sent: MMKV (MmkvStore) or, when MMKV is unusable, memory.
 */
interface KeyValueStore {
    fun put(key: String?, parcelable: Parcelable?)
    fun keys(): Array<String>
    fun remove(vararg key: String)
    fun get(key: String?, clazz: Class<*>?): Parcelable?
    fun size(): Long
    fun maxSize(): Int
}
