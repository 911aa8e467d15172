/*
 * Declares a read-only size and a reset operation for implementers.
 */
package unnamed

interface Resettable {
    val size: Int

    fun reset()
}
