/*
 * Base for operations that are ordered by the priority of their ConsensusOp.
 */
package unnamed

abstract class OrderedOp {
    /**
     * Returns the corresponding [ConsensusOp] or `null`.
     */
    abstract val op: ConsensusOp<*>?

    abstract fun perform(affected: Any?): Any?

    fun isEarlierThan(other: OrderedOp): Boolean {
        // If either side has no ConsensusOp, neither counts as earlier, and the method returns
        // false.
        val op1 = this.op ?: return false
        val op2 = other.op ?: return false
        return op1.priority < op2.priority
    }

    override fun toString(): String = simpleClassName(this) + '@' + identityHexString(this)
}
