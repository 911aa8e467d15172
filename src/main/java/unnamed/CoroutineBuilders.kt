/*
 * Builders that start coroutines in a scope, and a suspending call that runs a block under a
 * changed context. async and launch follow the same three steps: they combine the scope with the
 * given context, pick a coroutine class by the start mode, and start it through startWith.
 * withCoroutineContext chooses one of three paths by comparing the new context with the caller's:
 * identical context, same interceptor, or a different dispatcher.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import kotlinx.coroutines.CoroutineContextKt
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.internal.ThreadContextKt

fun <T> CoroutineScope.async(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T,
): AwaitableValue<T> {
    val newContext: CoroutineContext = CoroutineContextKt.d(this, context)
    // A lazy start gets a class built with the block itself; every other mode builds a coroutine
    // created active, and startWith then runs the block according to the start mode.
    val coroutine = if (start.isLazy) LazyCoroutine(newContext, block) else ActiveCoroutine<T>(newContext, true)
    coroutine.startWith(start, coroutine, block)
    return coroutine
}

fun CoroutineScope.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit,
): Job {
    val newContext: CoroutineContext = CoroutineContextKt.d(this, context)
    // Same choice as in async, but the lazy and active classes here complete with Unit and are
    // returned as a Job.
    val coroutine = if (start.isLazy) LaunchCoroutine(newContext, block) else ActiveCoroutineBase(newContext, true)
    coroutine.startWith(start, coroutine, block)
    return coroutine
}

suspend fun <T : Any?> withCoroutineContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val oldContext = uCont.context
        val newContext = CoroutineContextKt.e(oldContext, context)
        // The job check runs before any branch, so all three paths go through it.
        newContext.checkJob()
        // FAST PATH #1 -- new context is the same as the old one
        if (newContext === oldContext) {
            val coroutine = DirectCoroutine(newContext, uCont)
            coroutine.startUndispatchedOrReturn(coroutine, block)
        } else {
            // FAST PATH #2 -- the context has the same continuation interceptor
            if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
                val coroutine = UndispatchedCoroutine(newContext, uCont)
                // There are changes in the context, so this thread needs to be updated
                val oldValue = ThreadContextKt.c(newContext, null)
                try {
                    return@suspendCoroutineUninterceptedOrReturn coroutine.startUndispatchedOrReturn(coroutine, block)
                } finally {
                    ThreadContextKt.a(newContext, oldValue)
                }
            }
            // SLOW PATH -- use new dispatcher
            val coroutine = DispatchedCoroutine(newContext, uCont)
            block.startCoroutineCancellable(coroutine, coroutine)
            // The value of getResult becomes the lambda's result, which
            // suspendCoroutineUninterceptedOrReturn either returns at once or treats as a
            // suspension marker.
            coroutine.getResult()
        }
    }
