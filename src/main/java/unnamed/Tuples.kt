/*
 * Wraps the Kotlin Pair constructor as a generic factory function.
 */
package unnamed

object Tuples {
    fun <A, B> createPair(first: A, second: B) = Pair(first, second)
}
