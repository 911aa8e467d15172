package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The video cache's network interceptor: logs, per video request, the answer and whether the CDN
 * served it from its cache.
 */
class CacheListener : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        LogUtil.log("CacheListener", "${chain.request().url} ${response.code} cache:${response.header("X-Cache")}")
        return response
    }
}
