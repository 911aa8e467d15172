/*
 * Chooses collection types by the feature flag, read on each call: SafeArrayList or ConcurrentMap
 * when it is enabled, otherwise ArrayList or LinkedHashMap.
 */
package unnamed

import io.ktor.util.collections.ConcurrentMap

/**
 * 集合工厂
 *
 */
object CollectionFactory {
    @JvmStatic
    fun <V> newList(): MutableList<V> = if (FeatureFlags.isEnabled()) {
        SafeArrayList()
    } else {
        ArrayList()
    }

    @JvmStatic
    fun <K, V> newMap(): MutableMap<K, V> = if (FeatureFlags.isEnabled()) {
        ConcurrentMap()
    } else {
        LinkedHashMap()
    }
}
