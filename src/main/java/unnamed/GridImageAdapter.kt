package unnamed

import android.graphics.Rect
import com.garnenix.us.maga.ui.widget.grid.GridItemView

/**
 * Fills the cells of a MagaGridImageView with the items of type T, and answers their clicks.
 */
abstract class GridImageAdapter<T> {

    /** Shows item in imageView, which is rect's size. */
    abstract fun onDisplayImage(imageView: GridItemView, rect: Rect, image: T)

    /** The last cell stands for the items from start to end that do not fit; marks it. */
    open fun onShowMoreCount(gridItemView: GridItemView, start: Int, end: Int) {
    }

    open fun onItemImageClick(imageView: GridItemView, position: Int, list: List<T>, imageViews: List<GridItemView>) {
    }
}
