/*
 * Map that adds getNonNull, which returns a non-null value type for a key.
 */
package unnamed

interface NonNullMap<K, V> : Map<K, V> {

    fun getNonNull(key: K): V
}
