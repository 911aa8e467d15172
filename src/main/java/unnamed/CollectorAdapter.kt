/*
 * Adapts a ValueSink to FlowEmitter by forwarding each value unchanged.
 */
package unnamed

internal class CollectorAdapter<T>(
    @JvmField val delegate: ValueSink<T>
) : FlowEmitter<T> {
    override suspend fun emit(value: T) = delegate.emit(value)
}
