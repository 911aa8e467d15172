package unnamed

/**
 * Small bounds on counts and positions.
 */
object MathUtil {
    @JvmStatic
    fun coerceAtLeast(value: Int, minimum: Int): Int = if (value < minimum) minimum else value

    @JvmStatic
    fun coerceAtLeast(value: Long, minimum: Long): Long = if (value < minimum) minimum else value

    @JvmStatic
    fun coerceAtMost(value: Int, maximum: Int): Int = if (value > maximum) maximum else value

    @JvmStatic
    fun atLeast(value: Int, minimum: Int): Int = coerceAtLeast(value, minimum)

    @JvmStatic
    fun atLeast(value: Long, minimum: Long): Long = coerceAtLeast(value, minimum)

    /** The farther of two positions. */
    @JvmStatic
    fun bound(value: Long, other: Long): Long = coerceAtLeast(value, other)

    @JvmStatic
    fun min(a: Int, b: Int): Int = if (a <= b) a else b

    @JvmStatic
    fun min(a: Long, b: Long): Long = if (a <= b) a else b
}
