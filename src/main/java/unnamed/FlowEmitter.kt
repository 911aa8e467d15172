package unnamed

/**
 * Receives values one at a time, and emit may suspend its caller.
 */
interface FlowEmitter<T> {
    suspend fun emit(value: T)
}
