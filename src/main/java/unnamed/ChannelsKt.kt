/*
 * Creates a channel whose implementation depends on capacity and overflow policy. The one-argument
 * overload uses suspending overflow and no undelivered-element handler. Capacities -2, -1, 0 and
 * Int.MAX_VALUE select the buffered, conflated, rendezvous and unlimited variants, and other
 * values get an array buffer of that size.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow

fun <E> createChannel(capacity: Int): Channel<E> =
  createChannel(
    capacity = capacity,
    onBufferOverflow = BufferOverflow.SUSPEND,
    onUndeliveredElement = null
  )

fun <E> createChannel(
  capacity: Int = 0,
  onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
  onUndeliveredElement: ((E) -> Unit)? = null
): Channel<E> {
  // Example: capacity 0 with DROP_OLDEST gives a one-slot array channel, while capacity 1 with
  // DROP_OLDEST gives a conflated channel.
  return when (capacity) {
    // buffered
    -2 -> ArrayChannel(
      if (onBufferOverflow == BufferOverflow.SUSPEND) Channel.defaultCapacity else 1,
      onBufferOverflow,
      onUndeliveredElement
    )
    // conflated
    -1 -> {
      // Conflated capacity with any overflow policy other than SUSPEND fails with
      // IllegalArgumentException.
      require(onBufferOverflow == BufferOverflow.SUSPEND) {
        "CONFLATED capacity cannot be used with non-default onBufferOverflow"
      }
      ConflatedChannel(onUndeliveredElement)
    }
    // rendezvous
    0 -> {
      when (onBufferOverflow) {
        BufferOverflow.SUSPEND -> RendezvousChannel(onUndeliveredElement)
        else -> ArrayChannel(1, onBufferOverflow, onUndeliveredElement)
      }
    }
    // unlimited
    Int.MAX_VALUE -> LinkedListChannel(onUndeliveredElement)
    else -> {
      if (capacity == 1 && onBufferOverflow == BufferOverflow.DROP_OLDEST)
        ConflatedChannel(onUndeliveredElement) else
        ArrayChannel(capacity, onBufferOverflow, onUndeliveredElement)
    }
  }
}
