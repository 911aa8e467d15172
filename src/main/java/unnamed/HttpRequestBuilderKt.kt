/*
 * Skips null values; otherwise passes the key and the value's toString text to a().a.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder

fun HttpRequestBuilder.putParamIfNotNull(key: String, value: Any?) {
    if (value != null) {
        a().a(key, value.toString())
    }
}
