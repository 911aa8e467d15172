/*
 * Presents an HTTP client call's response data as a RemoteRequest. It copies the url, status,
 * attributes and request state from the data source once, at construction, and uses the call's
 * coroutine context.
 */
package unnamed

import io.ktor.client.call.HttpClientCall
import kotlin.coroutines.CoroutineContext

open class HttpCallResponse(val call: HttpClientCall, data: ResponseDataSource) : RemoteRequest {
    private val content = data.state
    override fun getRequestState(): ClientCallState {
        return this.content
    }

    override val url: RequestUrl
    override val status: ResponseStatus
    override val attributes: AttributeBag

    init {
        this.url = data.url
        data.payload
        this.status = data.status
        this.attributes = data.attributes
    }

    override val coroutineContext: CoroutineContext
        get() = call.coroutineContext
}
