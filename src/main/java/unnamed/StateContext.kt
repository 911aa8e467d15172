package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Thread state element that can copy itself and merge with another context element.
 */
public interface StateContext<S> : ThreadStateElement<S> {

    /**
     * Merges this element with another one and returns the combined context.
     */
    public fun mergeForChild(element: CoroutineContext.Element): CoroutineContext

    public fun copyState(): StateContext<S>
}
