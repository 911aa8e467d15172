package unnamed

/**
 * Simple name of the class of [this].
 */
fun Any.simpleClassName(): String = this::class.java.simpleName

/**
 * Hexadecimal string of the object identity hashcode value
 */
fun Any.identityHexString(): String = Integer.toHexString(System.identityHashCode(this))

/**
 * String representation of the coroutine-internal Continuation<*>.
 */
public fun Continuation<*>.describeContinuation(): String {
    // SafeContinuation supplies its own description; any other toString that throws falls back to
    // the class name plus the identity hash.
    return if (this is SafeContinuation<*>)
        this.toString()
    else
        kotlin.runCatching {
            "${this}@${this.identityHexString()}"
        }.getOrElse {
            "${this::class.java.name}@${this.identityHexString()}"
        }
}
