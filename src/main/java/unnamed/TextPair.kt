/*
 * Joins a fixed and a reassignable string, treating null as empty.
 */
package unnamed

class TextPair(
    val first: String? = null,
    var second: String? = null,
) {
    fun concat(): String {
        return (first ?: "") + (second ?: "")
    }
}
