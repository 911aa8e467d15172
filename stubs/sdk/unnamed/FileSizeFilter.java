// Stand-in for com.zhihu.android:matisse (not served): leaves out files larger than maxBytes.
package unnamed;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;

public class FileSizeFilter extends MediaFilter {
    private final long maxBytes;

    public FileSizeFilter(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    @Override
    public boolean accept(Item item) {
        return !MimeType.isImage(item.mimeType) || item.size <= maxBytes;
    }
}
