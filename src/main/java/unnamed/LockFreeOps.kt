/*
 * Holds marker symbols for lock-free list operations, and unwraps removed-node markers back to the
 * list node they hold.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

object LockFreeOps {
  val conditionFalse: Any = Symbol("CONDITION_FALSE")
  internal val LIST_EMPTY = Symbol("LIST_EMPTY")
}

fun Any.asLockFreeNode(): LockFreeLinkedListNode {
  if (this is RemovedNode) {
    return (this as RemovedNode).node ?: (this as LockFreeLinkedListNode)
  }
  return this as LockFreeLinkedListNode
}
