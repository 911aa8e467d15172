package unnamed

import com.google.android.exoplayer2.upstream.DataSource

/**
 * Reads the selector's current video address through the video cache (DataSourceCache).
 */
class MediaUrlSourceFactory(private val selector: MediaUrlSelector) : DataSource.Factory {
    override fun createDataSource(): DataSource {
        val cache = DataSourceCache.getInstance()
        return cache.createDataSourceFactory(selector.getCurrentUrlInfo().videoLength, null, null, null, cache.isCronetEnabled)
            .createDataSource()
    }
}
