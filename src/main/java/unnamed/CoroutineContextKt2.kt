package unnamed

import kotlin.coroutines.CoroutineContext

// Adds an exception handler that ignores every exception
internal fun createContextWithHandler(job: JobHandle? = null): CoroutineContext =
    JobFactory.create(job) + object : AbstractContextElement(ExceptionHandler.Key), ExceptionHandler {
        // As the right operand of +, this replaces any ExceptionHandler already in the job's
        // context.
        override fun handleException(context: CoroutineContext, exception: Throwable) {}
    }
