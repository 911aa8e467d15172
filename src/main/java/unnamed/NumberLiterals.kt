/*
 * Parses a number literal into a BigNumber, choosing radix 16 for a 0x/0X prefix, 2 for 0b/0B, and
 * 10 otherwise.
 */
package unnamed

fun parseNumberLiteral(value: String): BigNumber =
    when {
        // The prefix is cut off before parsing, so "0x1F" is passed as "1F" with radix 16.
        value.startsWith("0x") || value.startsWith("0X") -> BigNumber(value.substring(2), 16)
        value.startsWith("0b") || value.startsWith("0B") -> BigNumber(value.substring(2), 2)
        else -> BigNumber(value, 10)
    }
