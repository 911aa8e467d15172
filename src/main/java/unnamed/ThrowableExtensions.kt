/*
 * Adds a suppressed exception through the platform implementation, ignoring self-suppression.
 */
package unnamed

fun Throwable.addSuppressed(exception: Throwable) {
    if (this !== exception) {
        PlatformSupport.implementations.addSuppressed(this, exception)
    }
}
