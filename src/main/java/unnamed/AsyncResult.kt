/*
 * Describes a function producing a T that can also report through isDone whether that result has
 * completed.
 */
package unnamed

interface AsyncResult<T> : () -> T {
    fun isDone(): Boolean
}
