package unnamed

import androidx.annotation.RestrictTo

/**
 * Empty (no-op) function.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun noOp() {
}
