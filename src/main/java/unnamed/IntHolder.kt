/*
 * Exposes an int value; the timeStamp argument is accepted but not stored.
 */
package unnamed

public class IntHolder(
    public val value: Int,
    timeStamp: Long
)
