/*
 * Packs two shorts into one Int with the receiver in the high half, so (1, -1) gives 0x0001FFFF.
 */
package unnamed

fun Short.packShorts(other: Short): Int = packedValue((this.toInt() and 0xFFFF) shl 16 or (other.toInt() and 0xFFFF))

fun packedValue(value: Int): Int = value
