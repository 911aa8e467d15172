package com.solvevio.media.analytic

import android.text.TextUtils
import okhttp3.Interceptor
import okhttp3.Response
import unnamed.StatsRegistry

/**
 * Adds a zy-play-id header when the registry entry for the request's URL has a non-empty play
 * id. Otherwise the request passes unchanged.
 */
class PlayIdInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val tag = request.url.toString()
        val info = StatsRegistry.get(tag)
        if (info != null) {
            val playId = info.getPlayId()
            if (!TextUtils.isEmpty(playId)) {
                return chain.proceed(
                    request.newBuilder()
                        .addHeader("zy-play-id", playId!!)
                        .build()
                )
            }
        }

        return chain.proceed(request)
    }

}
