/*
 * Builds an HttpClientCall that wraps another call's request and response but reads the response
 * body from the given ByteReadChannel.
 */
package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.utils.io.ByteReadChannel

internal class WrappedHttpClientCall(
    client: HttpClient,
    content: ByteReadChannel,
    originCall: io.ktor.client.call.HttpClientCall
) : HttpClientCall(client) {
    /**
     * Both are assigned during construction, so they are set before the call is used.
     */
    init {
        request = WrappedRequest(this, originCall.request)
        response = WrappedResponse(this, content, originCall.response)
    }
}
