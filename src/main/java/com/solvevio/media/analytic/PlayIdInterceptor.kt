package com.solvevio.media.analytic

import android.text.TextUtils
import okhttp3.Interceptor
import okhttp3.Response
import unnamed.StatsRegistry

/**
 * Adds a zy-play-id header when the registry entry for the request.i() string has a non-empty play
 * id. Otherwise the request passes unchanged.
 */
class PlayIdInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val tag = request.i().toString()
        val info = StatsRegistry.get(tag)
        if (info != null) {
            val playId = info.getPlayId()
            if (!TextUtils.isEmpty(playId)) {
                return chain.proceed(
                    request.g()
                        .a("zy-play-id", playId!!)
                        .b()
                )
            }
        }

        return chain.proceed(request)
    }

}
