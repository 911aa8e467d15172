/*
 * Throws a copy of the cause when tryCopyException makes one, or else the cause itself.
 */
package unnamed

import io.ktor.utils.io.tryCopyException

internal inline fun throwException(cause: Throwable): Nothing = throwCause(cause)

internal fun throwCause(cause: Throwable): Nothing {
    throw tryCopyException(cause, cause) ?: cause
}
