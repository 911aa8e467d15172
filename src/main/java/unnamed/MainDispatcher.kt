package unnamed

import kotlinx.coroutines.CoroutineDispatcher

abstract class MainDispatcher : CoroutineDispatcher() {
    /**
     * Returns the dispatcher label, or the class name with its identity hash when there is none.
     */
    override fun toString(): String = dispatcherLabel()
        ?: (simpleClassName(this) + "@" + identityHexString(this))

    /**
     * Returns a label only when this is the main dispatcher or its immediate variant, otherwise
     * null.
     */
    fun dispatcherLabel(): String? {
        val main = DispatcherProvider.main()
        return when {
            this === main -> "Dispatchers.Main"
            else -> {
                // immediate() may throw UnsupportedOperationException; that is treated as having
                // no immediate variant, so no label.
                val mainDispatcher = try {
                    main.immediate()
                } catch (e: UnsupportedOperationException) {
                    null
                }
                if (this === mainDispatcher) "Dispatchers.Main.immediate" else null
            }
        }
    }

    /**
     * Validates parallelism, then returns this same dispatcher rather than a limited view.
     */
    override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        checkParallelism(parallelism)
        return this
    }

    /**
     * Immediate version of this dispatcher.
     *
     * May throw [UnsupportedOperationException] if an immediate dispatcher is not supported.
     */
    abstract fun immediate(): MainDispatcher
}
