package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.StateFlowImpl
import kotlinx.coroutines.suspendCancellableCoroutine

class StateFlowSlot : SlotBase<StateFlowImpl<*>>() {
    // Each of the following invariants hold
    // _state == null -- means it is not allocated (has been free'd)
    // _state == NONE -- allocated, but neither suspended nor pending
    // _state == PENDING -- pending to process
    // _state is CancellableContinuation<*> -- suspended
    @JvmField
    @Volatile
    var _state: Any? = null

    /**
     * Succeeds only on a free slot; any non-null state means it is in use.
     */
    public override fun allocate(impl: StateFlowImpl<*>): Boolean {
        if (_state != null) return false // not free
        _state = NONE
        return true
    }

    public suspend fun await(): Unit {
        suspendCancellableCoroutine<Unit> {
            assert { _state !is CancellableContinuation<*> } // can be NONE or PENDING
            // when state is NONE atomically suspend
            if (STATE.compareAndSet(this, NONE, it)) return@suspendCancellableCoroutine
            assert { _state === PENDING }
            it.resume(Unit)
        }
    }

    public override fun free(impl: StateFlowImpl<*>): Array<Continuation<Unit>> {
        // A null state makes later wakeUp calls return without effect.
        _state = null
        return EMPTY_ARRAY // nothing more to do
    }

    /**
     * Loops because await or takePending may change the state between the read and the CAS.
     */
    public fun wakeUp() {
        while (true) { // CAS loop
            val state = _state ?: return // StateSlot is not allocated -- do nothing
            if (state === PENDING) return // the slot is in PENDING state already -- do nothing else
            if (state === NONE) {
                // mark as PENDING
                if (STATE.compareAndSet(this, state, PENDING)) return // successfully marked as pending
            } else {
                // must resume the state & change the state to NONE
                if (STATE.compareAndSet(this, state, NONE)) {
                    (state as CancellableContinuation<Unit>).resume(Unit)
                    return
                }
            }
        }
    }

    public fun takePending(): Boolean {
        // The !! makes calling this on a freed slot throw NullPointerException.
        val old = STATE.getAndSet(this, NONE)!!
        assert { old !is CancellableContinuation<*> } // either NONE or PENDING
        // True only when a wakeUp arrived since the last call; the slot is NONE afterwards.
        return old === PENDING
    }

    companion object {
        @JvmField
        val STATE: AtomicReferenceFieldUpdater<StateFlowSlot, Any> =
            AtomicReferenceFieldUpdater.newUpdater(
                StateFlowSlot::class.java,
                Any::class.java, "_state"
            )

    }
}
