// Stand-in for com.zhihu.android:matisse (not served): leaves out GIFs smaller than minWidth x
// minHeight or larger than maxBytes.
package unnamed;

import com.zhihu.matisse.internal.entity.Item;

public class DimensionFilter extends MediaFilter {
    private final int minWidth;
    private final int minHeight;
    private final long maxBytes;

    public DimensionFilter(int minWidth, int minHeight, long maxBytes) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxBytes = maxBytes;
    }

    @Override
    public boolean accept(Item item) {
        return !"image/gif".equals(item.mimeType)
                || (item.width >= minWidth && item.height >= minHeight && item.size <= maxBytes);
    }
}
