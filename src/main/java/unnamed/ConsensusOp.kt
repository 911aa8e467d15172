package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Describes atomic operation that can [complete] only after it gets [decide]-ed. A decision
 * can be made by any thread that invokes [perform] or it can be made by anyone
 * that be aware of this [ConsensusOp] instance and invokes [decide].
 */
abstract class ConsensusOp<T> : OrderedOp() {
    /**
     * This field contains the decision. It typically starts with [ConcurrentDecisions.NO_DECISION],
     * but can change its state just once to a non-symbolic value.
     */
    @Volatile
    private var _consensus: Any? = ConcurrentDecisions.NO_DECISION

    abstract fun prepare(affected: T): Any?

    abstract fun complete(affected: T, failure: Any?)

    override fun perform(affected: Any?): Any? {
        // make decision on the first invocation
        var decision = _consensus
        // prepare runs only while undecided. Racing threads may each prepare, but only one
        // decision wins.
        if (decision === ConcurrentDecisions.NO_DECISION) {
            decision = decide(prepare(affected as T))
        }
        // complete runs on every perform call, so it must tolerate repeats with the same decision.
        complete(affected as T, decision)
        return decision
    }

    /**
     * Priority compared by [OrderedOp.isEarlierThan]; a lower value comes first.
     */
    open val priority: Long
        get() = 0L

    override val op: ConsensusOp<*>
        get() = this

    fun decide(decision: Any?): Any? {
        // NO_DECISION marks the undecided state, so it can never be a decision.
        if (Debug.assertionsEnabled() && decision === ConcurrentDecisions.NO_DECISION) {
            throw AssertionError()
        }
        // Once decided, the stored value is returned without a CAS.
        if (this._consensus !== ConcurrentDecisions.NO_DECISION)
            return this._consensus
        // A thread that loses the CAS returns the winner's decision, so all callers agree.
        return if (CONSENSUS_UPDATER.compareAndSet(
                this,
                ConcurrentDecisions.NO_DECISION,
                decision
            )
        ) decision
        else this._consensus
    }

    companion object {
        /**
         * The updater finds the field by the name "_consensus". Renaming the field breaks it at
         * runtime.
         */
        @JvmField
        val CONSENSUS_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(ConsensusOp::class.java, Any::class.java, "_consensus") as AtomicReferenceFieldUpdater<ConsensusOp<*>, Any?>
    }
}
