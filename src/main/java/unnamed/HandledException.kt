/*
 * Wraps a cause with a handled flag that can be set once across threads. tryMarkHandled uses a
 * compare-and-set from 0 to 1, so only the first caller succeeds. If the object was built as
 * handled, the call always returns false.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class HandledException(
    cause: Throwable,
    handled: Boolean = false
) {
    val cause = cause
    /**
     * The flag is an Int rather than a Boolean because AtomicIntegerFieldUpdater requires a
     * volatile int field, which it finds by the name given as a string.
     */
    @Volatile private var _handled: Int = if (handled) 1 else 0
    val isHandled: Boolean get() = _handled != 0
    fun tryMarkHandled(): Boolean = HANDLED_UPDATER.compareAndSet(this, 0, 1)

    companion object {
        @JvmField
        val HANDLED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(HandledException::class.java, "_handled")
    }

    override fun toString(): String = "${simpleClassName(this)}[$cause]"
}
