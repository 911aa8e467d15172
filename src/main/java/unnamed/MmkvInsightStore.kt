/*
 * Stores parcelable insight entries by string key in a single-process MMKV file. A reserved
 * "Insight" entry is written on first open. That entry is hidden from key listing and counting,
 * and removal skips it. Reads accept only keys that start with the VIDEO key name; any other key
 * is deleted on read and returns null.
 */
package unnamed

import android.os.Parcelable
import cn.melbezo.frodo.insight.InsightKey
import cn.melbezo.frodo.insight.entity.InsightVideo
import com.tencent.mmkv.MMKV

class MmkvInsightStore: InsightStore {

    private val key = "Insight"

    /**
     * Writes the reserved key, with itself as the value, only when it is absent.
     */
    private val store = MMKV.mmkvWithID("insight.dat", MMKV.SINGLE_PROCESS_MODE).let { store ->
        if(!store.containsKey(key)) {
            store.encode(key, key)
        }
        store
    }

    override fun getCapacity(): Int {
        return 1024
    }

    override fun size(): Long {
        // Counts through getAllKeys, so the result excludes the reserved key, and each call builds
        // a new array.
        return getAllKeys().size.toLong()
    }

    override fun get(key: String?): Parcelable? {
        if(!key!!.startsWith(InsightKey.VIDEO.name)) {
            removeKeys(key)
            return null
        }
        return store.decodeParcelable(key, InsightVideo::class.java)
    }

    override fun getAllKeys(): Array<String> {
        val keys = store.allKeys()
        val newKeys = mutableListOf<String>()
        keys?.forEach {
            // The match ignores case, so "insight" and "INSIGHT" are also left out.
            if(!(this.key).equals(it,true)) {
                newKeys.add(it)
            }
        }
        return newKeys.toTypedArray()
    }

    override fun removeKeys(vararg keys: String) {
        if(keys.size==1) {
            Logger.log("Insight", "remove keys size:${keys[0]}")
        }else {
            Logger.log("Insight", "remove keys size:${keys.size}")
        }
        keys.forEach {
            // The same case-insensitive check keeps the reserved key from being removed.
            if(!key.equals(it, true)) {
                store.remove(it)
            }
        }
    }

    override fun store(key: String?, value: Parcelable?) {
        // A null key or null value is only logged, and nothing is stored.
        if(key == null || value == null) {
            Logger.log("Insight", "key:$key  value:$value")
            return
        }
        store.encode(key, value)
    }
}
