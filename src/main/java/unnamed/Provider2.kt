/*
 * Supplies an optional ErrorType; NullProvider always returns null.
 */
package unnamed

fun interface Provider2 {
    fun provide(): ErrorType?
    object NullProvider : Provider2 {
        override fun provide(): ErrorType? = null
    }
}
