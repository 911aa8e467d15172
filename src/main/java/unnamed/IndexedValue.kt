/*
 * Immutable pairing of a value with its integer index position.
 */
package unnamed

data class IndexedValue<out T>(val index: Int, val value: T)
