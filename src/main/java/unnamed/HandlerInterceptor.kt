package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Hands every answer to its RequestHandler before Retrofit converts it.
 */
class HandlerInterceptor(private val handler: RequestHandler) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        handler.handle(chain.proceed(chain.request()))
}
