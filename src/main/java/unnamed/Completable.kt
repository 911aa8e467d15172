/*
 * Extends Job with calls that finish it normally or with a throwable, each returning Boolean.
 */
package unnamed

public interface Completable : Job {
    public fun complete(): Boolean

    public fun completeExceptionally(exception: Throwable): Boolean
}
