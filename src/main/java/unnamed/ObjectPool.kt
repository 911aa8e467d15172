/*
 * Reusable pool of slots that grows on demand. acquire scans a lazily allocated array under the
 * pool lock, and release hands freed slots' waiters back.
 */
package unnamed

abstract class ObjectPool<S : SlotBase<*>> {

    var pool: Array<S?>? = null
        private set
    private var nextIndex: Int = 0
    private var inUse: Int = 0

    /**
     * Create new slot.
     */
    abstract fun allocate(): S

    /**
     * Create new slot array.
     */
    abstract fun newArray(size: Int): Array<S?>

    @Suppress("UNCHECKED_CAST")
    fun acquire(): S {
        val slot = synchronized(this) { // find slot
            var currentPool = pool
            if (currentPool == null) {
                // The first acquire creates an array of two; entries are allocated only when the
                // scan reaches them.
                val poolSize = 2
                currentPool = newArray(poolSize)
                pool = currentPool
            } else {
                // When every slot is in use, the array doubles. For example, a third acquire on
                // two busy slots copies them into an array of four, with two new empty entries.
                if (inUse >= currentPool.size) {
                    val newSize = currentPool.size * 2
                    currentPool = currentPool.copyOf(newSize)
                    pool = currentPool
                }
            }

            var i = nextIndex
            var a: S
            // The scan starts at nextIndex and wraps to 0, stopping at the first slot whose
            // tryAcquire succeeds.
            do {
                val pooled = currentPool[i]
                if (pooled == null) {
                    a = allocate()
                    currentPool[i] = a
                } else {
                    a = pooled
                }
                i++
                if (i >= currentPool.size) i = 0
            } while (!(a as SlotBase<Any>).tryAcquire(this))
            nextIndex = i
            inUse++
            a
        }
        return slot
    }

    @Suppress("UNCHECKED_CAST")
    fun release(slot: S) {
        synchronized(this) {
            // Once nothing is in use, the next scan starts from index 0 again.
            inUse--
            if (inUse == 0) nextIndex = 0
            (slot as SlotBase<Any>).drainWaiters(this)
        }.forEach { // resume all
            // The waiters from drainWaiters are resumed after the lock is released.
            it?.resumeWith(Result.success(Unit))
        }
    }

}
