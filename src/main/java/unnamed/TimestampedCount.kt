/*
 * Plain immutable pair of a Long timestamp and an Int count.
 */
package unnamed

class TimestampedCount(
    val timestamp: Long,
    val count: Int,
)
