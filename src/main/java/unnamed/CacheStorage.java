/*
 * Static front for a key-value store of Parcelables. Each call goes through getStore, which
 * prefers MmkvStore and otherwise uses the in-memory store. Once MmkvStore reports not ready or
 * throws, useSharedStore is cleared, and every later call uses memory storage.
 */
package unnamed;

import android.os.Parcelable;

public final class CacheStorage {
    /**
     * Once false, it is never set back to true within this class.
     */
    public static boolean useSharedStore = true;

    public static long getSize() {
        return getStore().size();
    }

    public static long getCapacity() {
        return getStore().maxSize();
    }

    public static void putParcelable(String key, Parcelable value) {
        getStore().put(key, value);
    }

    public static Parcelable getParcelable(String key, Class clazz) {
        return getStore().get(key, clazz);
    }

    public static String[] getAllKeys() {
        return getStore().keys();
    }

    public static void removeAll(String... keys) {
        getStore().remove(keys);
    }

    public static KeyValueStore getStore() {
        if (!useSharedStore) {
            return MemoryKeyValueStore.getInstance();
        }
        try {
            if (MmkvStore.getInstance().isReady()) {
                return MmkvStore.getInstance();
            }
            useSharedStore = false;
            return MemoryKeyValueStore.getInstance();
        } catch (Throwable e) {
            useSharedStore = false;
            return MemoryKeyValueStore.getInstance();
        }
    }
}
