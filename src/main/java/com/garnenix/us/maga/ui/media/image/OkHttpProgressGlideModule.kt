/*
 * Swaps Glide's loader from GlideUrl to InputStream for one backed by an OkHttp client, so that
 * image downloads can report their read progress. Each response passes through interceptProgress,
 * which wraps the body in ProgressResponseBody. Each read on that body reports the cumulative
 * bytes to a ProgressDispatcher. The dispatcher finds the ProgressThresholdListener registered for
 * the URL string in the shared companion maps, drops events that stay within the same threshold
 * step, and posts the rest to the main thread. Callers register with addListener before the load
 * starts, and the entry is removed once the bytes read reach the content length.
 */
package com.garnenix.us.maga.ui.media.image

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import java.io.IOException
import java.io.InputStream
import java.util.WeakHashMap
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import okio.Source
import unnamed.ImageNetwork

/**
 * Routes GlideUrl loads through an OkHttp client whose interceptor wraps every response body
 * to report read progress.
 */
class OkHttpProgressGlideModule : AppGlideModule() {

    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        // Lets the base module register its components first, so the replacement below overrides
        // whatever loader is already set for GlideUrl.
        super.registerComponents(context, glide, registry)

        // The interceptor is added to the shared client builder, so every image response this
        // client fetches gets a progress-reporting body.
        val okHttpClient = ImageNetwork.clientBuilder()
            .addInterceptor { chain -> interceptProgress(chain) }
            .build()
        // replace removes the existing GlideUrl to InputStream loaders, so Glide fetches network
        // images only through this client.
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(okHttpClient)
        )
    }

    interface ProgressListener {
        /**
         * 加载进度
         *
         * @param bytesRead     已加载字节数
         * @param contentLength 总字节数
         */
        fun onProgress(
            url: HttpUrl,
            bytesRead: Long,
            contentLength: Long
        )
    }

    class ProgressDispatcher : ProgressListener {
        /**
         * OkHttp calls onProgress on its reading thread, so listener callbacks are posted through
         * this main-looper handler and run on the UI thread.
         */
        private val handler = Handler(Looper.getMainLooper())

        override fun onProgress(
            url: HttpUrl,
            bytesRead: Long,
            contentLength: Long
        ) {
            Log.d(
                "GlideModule",
                String.format(
                    "%s: %d/%d = %.2f%%%n", url, bytesRead, contentLength,
                    bytesRead * 100f / contentLength
                )
            )
            val urlString = url.toString()
            // Reads the map under the same lock that addListener and removeListener use; a URL
            // with no registered listener stops here.
            val listener = synchronized(listeners) { listeners[urlString] } ?: return
            // Once the read count reaches the length, the entry and its last step are removed
            // before notifying; the listener captured above still gets this final event.
            if (contentLength <= bytesRead) {
                removeListener(urlString)
            }
            if (shouldNotify(urlString, bytesRead, contentLength, listener.getThreshold())) {
                handler.post {
                    notifyListener(
                        listener,
                        bytesRead,
                        contentLength
                    )
                }
            }
        }

        companion object {
            /**
             * Keyed by HttpUrl.toString() of the request, so registrations must use that exact
             * string form; WeakHashMap holds the keys weakly.
             */
            val listeners = WeakHashMap<String, ProgressThresholdListener>()
            /**
             * Last threshold step sent per URL, read and written only while holding the lock on
             * listeners.
             */
            val lastPercents = WeakHashMap<String, Long>()
            fun addListener(url: String, listener: ProgressThresholdListener) {
                synchronized(listeners) { listeners[url] = listener }
            }

            fun removeListener(url: String) {
                synchronized(listeners) {
                    listeners.remove(url)
                    lastPercents.remove(url)
                }
            }

            fun notifyListener(listener: ProgressThresholdListener, br: Long, cl: Long) {
                listener.onProgress(br, cl)
            }
        }

        /**
         * Maps progress to a step index of width percentage; with threshold 1, 2550 of 10000 bytes
         * is step 25, 2580 stays 25 (skipped) and 2600 moves to 26 (notified).
         */
        fun shouldNotify(
            url: String,
            br: Long,
            cl: Long,
            percentage: Float
        ): Boolean {
            // Threshold 0 notifies on every read, and the first and final reads always pass, so
            // callers see both the start and the completion.
            if (percentage == 0f || br == 0L || cl == br) {
                return true
            }

            // Notify only when the progress moved to another threshold step
            val current = (br * 100f / cl / percentage).toLong()
            synchronized(listeners) {
                val aLong = lastPercents[url]
                if (aLong == null || current != aLong) {
                    lastPercents[url] = current
                    return true
                }
            }
            return false
        }
    }

    /**
     * body is nullable but every override dereferences it with !!, so it must be non-null whenever
     * this body is read.
     */
    class ProgressResponseBody(
        private val url: HttpUrl,
        private val body: ResponseBody?,
        private val progressListener: ProgressListener
    ) : ResponseBody() {
        private var bufferedSource: BufferedSource? = null
        override fun contentType() = body!!.contentType()

        override fun contentLength() = body!!.contentLength()

        /**
         * Creates the wrapped source on the first call and reuses it afterwards, so every reader
         * shares one byte counter.
         */
        override fun source(): BufferedSource {
            if (bufferedSource == null) {
                bufferedSource = source(body!!.source()).buffer()
            }
            return bufferedSource!!
        }

        fun source(source: Source): Source {
            return object : ForwardingSource(source) {
                /**
                 * Running total for this body, increased by each chunk the delegate returns.
                 */
                var bytesRead = 0L

                @Throws(IOException::class)
                override fun read(sink: Buffer, byteCount: Long): Long {
                    val read = super.read(sink, byteCount)
                    // Queried on every read; it is -1 when the server sends no length.
                    val contentLength = body!!.contentLength()
                    // At end of stream the total is forced to contentLength, so the last report
                    // meets the completion checks in the dispatcher.
                    if (read == -1L) { // this source is exhausted
                        bytesRead = contentLength
                    } else {
                        bytesRead += read
                    }
                    progressListener.onProgress(url, bytesRead, contentLength)
                    return read
                }
            }
        }
    }

    /**
     * Implemented by callers; getThreshold is read on every progress event, so the value can
     * change during a load.
     */
    interface ProgressThresholdListener {
        /**
         * 加载进度
         *
         * @param bytesRead     已加载字节数
         * @param contentLength 总字节数
         */
        fun onProgress(
            bytesRead: Long,
            contentLength: Long
        )

        /**
         * 进度阈值，为1表示1%的最小进度改变就会回调，如果为0表示全部回调
         */
        fun getThreshold(): Float
    }

    companion object {

        /**
         * Runs the request first and then rebuilds the response with a wrapped body; each response
         * gets its own dispatcher, but all dispatchers share the companion maps.
         */
        @Throws(IOException::class)
        fun interceptProgress(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val response = chain.proceed(request)
            val listener = ProgressDispatcher()
            return response.newBuilder().body(
                ProgressResponseBody(
                    request.url,
                    response.body, listener
                )
            )
                .build()
        }

        /**
         * The URL string must match the request's HttpUrl.toString(), which OkHttp normalizes, or
         * no events arrive.
         */
        fun addListener(url: String, listener: ProgressThresholdListener) {
            ProgressDispatcher.addListener(url, listener)
        }

        fun removeListener(url: String) {
            ProgressDispatcher.removeListener(url)
        }
    }
}
