package unnamed

import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context element that enables customization of behavior on each thrown exception.
 */
public interface ExceptionHandlerElement: CoroutineContext.Element {

    /**
     * Lets the element be looked up as context[ExceptionHandlerElement], so each context holds at
     * most one handler.
     */
    companion object Key : CoroutineContext.Key<ExceptionHandlerElement>

    /**
     * Handles an exception thrown in the given context.
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    public fun handleException(context: CoroutineContext, exception: Throwable)
}
