package unnamed

import okhttp3.OkHttpClient

/**
 * Build-specific additions to the API client's builder, applied after the interceptors. This build
 * adds none.
 */
object ClientBuilderExtras {
    fun configure(builder: OkHttpClient.Builder) {
    }
}
