// Stand-in for com.zhihu.android:matisse (not served): a rule that keeps a file out of the picker.
package unnamed;

import com.zhihu.matisse.internal.entity.Item;

public abstract class MediaFilter {
    /** Whether the picker may offer item. */
    public abstract boolean accept(Item item);
}
