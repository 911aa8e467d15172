/*
 * Immutable pair of start and end values stored as longs.
 */
package unnamed

internal class TimestampRange(val start: Long, val end: Long)
