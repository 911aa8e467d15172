package unnamed

/**
 * Holder of a shared zero-length array.
 */
object EmptyArrays {
    /**
     * JvmField exposes this as a static field, so Java callers need no getter.
     */
    @JvmField
    val EMPTY_ARRAY: Array<ArrayEntry> = emptyArray()
}
