package unnamed

/**
     * A mutable list backed by [delegate]; every index is converted before it is passed on.
     */
    class DelegatingList<T>(private val delegate: MutableList<T>) : BaseMutableList<T>() {
        /**
         * Size and clear pass straight through, with no index conversion.
         */
        override val size: Int
            get() = delegate.size

        override fun get(index: Int): T {
            return delegate[toDelegateIndex(index)]
        }

        override fun removeAt(index: Int): T {
            return delegate.removeAt(toDelegateIndex(index))
        }

        override fun set(index: Int, element: T): T {
            return delegate.set(toDelegateIndex(index), element)
        }

        /**
         * Insertion maps its index with toDelegatePosition, unlike get, set and removeAt, which
         * use toDelegateIndex.
         */
        override fun add(index: Int, element: T) {
            delegate.add(toDelegatePosition(index), element)
        }

        override fun clear() = delegate.clear()
    }
