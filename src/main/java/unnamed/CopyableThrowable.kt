/*
 * Declares how a throwable type produces a copy of itself.
 */
package unnamed

interface CopyableThrowable<T> where T : CopyableThrowable<T>, T : Throwable {
    fun createCopy(): T?
}
