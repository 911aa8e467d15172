/*
 * Character helpers: a surrogate range test, a decimal digit lookup that throws on non-digits, and
 * an optionally case-insensitive comparison.
 */
package unnamed

fun isSurrogate(c: Char): Boolean = c in '\uD800'..'\uDFFF'

fun Char.digitValue(): Int {
    val digitValue = CharDigits.digitOf(this, 10)
    if (digitValue < 0) throw IllegalArgumentException("Char $this is not a decimal digit")
    return digitValue
}

fun Char.charsEqual(other: Char, ignoreCase: Boolean): Boolean {
    if (!ignoreCase) return this == other
    if (this == other) return true
    val thisUpper = this.uppercaseChar()
    val otherUpper = other.uppercaseChar()
    // Comparing the lowercase of the uppercased forms also matches pairs whose uppercase forms
    // differ.
    return thisUpper == otherUpper || thisUpper.lowercaseChar() == otherUpper.lowercaseChar()
}
