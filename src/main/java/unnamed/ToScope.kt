package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * A scope of its own that runs its coroutines on this dispatcher; one failing child does not
 * cancel the others.
 */
fun CoroutineDispatcher.toScope(): CoroutineScope = CoroutineScope(SupervisorJob() + this)
