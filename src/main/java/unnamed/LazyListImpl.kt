/*
 * A LazyList that reports itself as non-empty in every case, whatever it computes.
 */
package unnamed

class LazyListImpl(
    storageManager: StorageManager,
    computation: () -> List<AnnotationDescriptor>
) : LazyList(
    storageManager, computation
) {
    override val isEmpty: Boolean
        get() = false
}
