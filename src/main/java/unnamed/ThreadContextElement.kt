package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context element that updates and restores state of the current thread.
 */
interface ThreadContextElement<S> : CoroutineContext.Element {

    /**
     * Updates context of the current thread.
     */
    @Suppress("KDocMissingDocumentation")
    fun updateThreadContext(context: CoroutineContext): S

    /**
     * Restores context of the current thread.
     */
    @Suppress("KDocMissingDocumentation")
    fun restoreThreadContext(context: CoroutineContext, oldState: S)
}
