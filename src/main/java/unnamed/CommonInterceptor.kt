package unnamed

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject

/**
 * Puts the common request parameters (ApiEndpoints.addCommonParams: app, device, token, ...) into
 * the JSON object body of every POST; a POST without a body gets a body of those parameters alone.
 * Other bodies (raw bytes, JSON arrays) go out unchanged.
 */
class CommonInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body
        if (request.method != "POST" || body == null) return chain.proceed(request)
        val length = body.contentLength()
        if (length != 0L && body.contentType()?.subtype != "json") return chain.proceed(request)
        val text = if (length == 0L) "" else Buffer().also { body.writeTo(it) }.readUtf8()
        if (text.isNotBlank() && !text.trimStart().startsWith("{")) return chain.proceed(request)
        val json = if (text.isBlank()) JSONObject() else JSONObject(text)
        ApiEndpoints.addCommonParams(json)
        val newBody = json.toString().toRequestBody("application/json; charset=UTF-8".toMediaType())
        return chain.proceed(request.newBuilder().post(newBody).build())
    }
}
