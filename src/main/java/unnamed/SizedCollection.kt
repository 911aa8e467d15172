/*
 * Collection whose size is recomputed through computeSize on every read.
 */
package unnamed

import java.util.AbstractCollection

internal abstract class SizedCollection<E> : AbstractCollection<E>(), MutableCollectionMarker {
    abstract fun computeSize(): Int
    final override val size: Int get()= computeSize()
}
