/*
 * Holds two ints and a payload, with a mutable flag that starts false.
 */
package unnamed

class TaggedData(
    val firstValue: Int,
    val secondValue: Int,
    val data: Any
) {
    var flagged: Boolean = false
}
