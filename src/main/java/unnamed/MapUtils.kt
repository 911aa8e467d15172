package unnamed

import java.util.NoSuchElementException

/**
 * Returns the value for the given [key]; a [NonNullMap] resolves the key itself.
 *
 * @throws NoSuchElementException when a map is missing a key-value pair.
 */
fun <K, V> Map<K, V>.getValueOrThrow(key: K): V =
    when (this) {
        is NonNullMap<*, *> -> (this as NonNullMap<K, V>).getNonNull(key)
        else -> {
            val value = get(key)
            // containsKey is consulted only for a null value, so a stored null is returned rather
            // than thrown.
            if (value == null && !containsKey(key)) {
                throw NoSuchElementException("Key $key is missing in the map.")
            }
            // Unchecked cast; a stored null passes through when V is nullable.
            value as V
        }
    }
