/*
 * Describes a request with attributes, a URL and a call state that also serves as a coroutine
 * scope.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public interface RemoteRequest : RequestContext, CoroutineScope {
    public val attributes: AttributeBag

    override val coroutineContext: CoroutineContext

    public val url: RequestUrl

    public val requestState: ClientCallState
}
