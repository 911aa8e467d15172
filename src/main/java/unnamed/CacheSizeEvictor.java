package unnamed;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;

/**
 * Keeps the video cache under limitSize bytes by dropping what was used least recently.
 */
public final class CacheSizeEvictor extends LeastRecentlyUsedCacheEvictor {
    public CacheSizeEvictor(long limitSize) {
        super(limitSize);
    }
}
