package unnamed

/**
 * A pair of bounds. This interface sets no rule ordering start and end.
 */
interface IntRange2 {
    val start: Int
    val end: Int
}
