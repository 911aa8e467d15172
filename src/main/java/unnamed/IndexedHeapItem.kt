/*
 * Lets an item carry its index and the HeapHolder that contains it.
 */
package unnamed

interface IndexedHeapItem {

    var index: Int

    var holder: HeapHolder<*>?
}
