package unnamed

/**
 * Declares two entry points for an event of any type, one suspending.
 */
interface EventProcessor {
    suspend fun process(event: Any?)
    fun accept(event: Any?)
}
