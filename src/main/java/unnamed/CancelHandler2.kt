/*
 * Wraps a cancellation callback so it runs at most once: onCancellation and invoke both try to
 * move _invoked from 0 to 1 with a field-updater compare-and-set, and only the caller that wins
 * runs handler.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal class CancelHandler2(private val handler: (cause: Throwable?) -> Unit) : CancelBase() {

    @Volatile
    private var _invoked = 0

    override fun onCancellation(cause: Throwable?) {
        if (UPDATER.compareAndSet(this, 0, 1)) handler(cause)
    }

    override fun invoke(cause: Throwable?) = onCancellation(cause)

    companion object {

        private val UPDATER: AtomicIntegerFieldUpdater<CancelHandler2> =
            AtomicIntegerFieldUpdater.newUpdater(
                CancelHandler2::class.java,
                "_invoked"
            )
    }
}
