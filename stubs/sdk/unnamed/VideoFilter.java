// Stand-in for com.zhihu.android:matisse (not served): leaves out videos larger than maxBytes or
// longer than maxDurationMs.
package unnamed;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;

public class VideoFilter extends MediaFilter {
    private final long maxBytes;
    private final long maxDurationMs;

    public VideoFilter(long maxBytes, long maxDurationMs) {
        this.maxBytes = maxBytes;
        this.maxDurationMs = maxDurationMs;
    }

    @Override
    public boolean accept(Item item) {
        return !MimeType.isVideo(item.mimeType) || (item.size <= maxBytes && item.duration <= maxDurationMs);
    }
}
