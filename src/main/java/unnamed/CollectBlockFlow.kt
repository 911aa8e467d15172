/*
 * Turns a suspend block into a flow; each collection runs it with the collector.
 */
package unnamed

import kotlinx.coroutines.flow.AbstractFlow

class CollectBlockFlow<T>(private val block: suspend (FlowEmitter<T>) -> Unit) : AbstractFlow<T>() {
  override suspend fun collectSafely(collector: FlowEmitter<T>) = block(collector)
}
