package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

/**
 * Coroutine created inactive; its [block] is only started once [startCoroutine] runs.
 */
class LaunchCoroutine(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
) : StandaloneCoroutine(context, false) {
    /**
     * Created unintercepted, with this as both receiver scope and completion; nothing runs until
     * startCoroutine.
     */
    val continuation = block.createCoroutineUnintercepted(this, this)
    override fun startCoroutine() {
        // Starts the stored continuation, so the block body begins only from this call.
        continuation.startCoroutineCancellable(this)
    }
}
