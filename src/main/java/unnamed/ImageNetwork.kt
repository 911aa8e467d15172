package unnamed

import android.app.ContextProvider
import android.net.Uri
import com.bumptech.glide.Glide
import okhttp3.OkHttpClient

/**
 * The network side of image loading: the OkHttp client that Glide's module builds on, and
 * fetching images into Glide's cache before they are shown.
 */
object ImageNetwork {

    fun clientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()

    fun prefetch(vararg uris: Uri) {
        uris.forEach { Glide.with(ContextProvider.get()).load(it).preload() }
    }
}
