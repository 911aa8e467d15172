package unnamed

/**
 * One-element lists, under the names the callers use.
 */
object ListFactory {
    @JvmStatic
    fun <T> of(item: T): List<T> = java.util.Collections.singletonList(item)

    @JvmStatic
    fun <T> listOf(item: T): List<T> = of(item)

    @JvmStatic
    fun <T> singletonList(item: T): List<T> = of(item)
}
