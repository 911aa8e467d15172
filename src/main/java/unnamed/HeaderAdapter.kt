package unnamed

import android.view.View
import com.garnenix.us.maga.ui.auth.region.widget.HeaderCallbacks

/**
 * The rows shown above an indexed list (e.g. popular regions); adapter draws them like its items.
 * index and title are the header group's index letter and caption, null for none.
 */
class HeaderAdapter<T>(
    val adapter: RegionAdapter,
    val index: String?,
    val title: String?,
    private val items: List<T>
) : HeaderCallbacks<T> {

    private var headerClickListener: HeaderCallbacks.HeaderClickListener<T>? = null

    fun setHeaderClickListener(listener: HeaderCallbacks.HeaderClickListener<T>?) {
        headerClickListener = listener
    }

    override fun headerItems(): List<T> = items

    override fun onHeaderClick(headerView: View, position: Int) {
        headerClickListener?.onHeaderClick(headerView, 0, items[position])
    }
}
