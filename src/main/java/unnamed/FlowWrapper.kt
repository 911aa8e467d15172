/*
 * Wraps a state flow together with a job. State access and collection are delegated to the wrapped
 * flow, while fusion goes through the state-flow fusion helper applied to this wrapper.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow

class FlowWrapper<T>(
  private val delegate: StateFlow<T>,
  val job: Job
) :
  StateFlow<T> by delegate, Flow<T>, Fusible<T> {
  override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> {
    return FlowSymbols.fuseStateFlow(this, context, capacity, onBufferOverflow)
  }

  override suspend fun collect(emitter: FlowEmitter<T>) {
    delegate.collect(emitter)
  }
}
