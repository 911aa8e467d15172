/*
 * Immutable wrapper around a single Long timestamp, with no unit fixed here.
 */
package unnamed

public class Timestamp(val timestamp: Long)
