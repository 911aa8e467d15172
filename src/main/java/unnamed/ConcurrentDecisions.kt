/*
 * Holds two shared NamedMarker constants, exposed as static fields through JvmField.
 */
package unnamed

public object ConcurrentDecisions {

    @JvmField
    val NO_DECISION: Any = NamedMarker("NO_DECISION")

    @JvmField
    val RETRY_ATOMIC: Any = NamedMarker("RETRY_ATOMIC")

}
