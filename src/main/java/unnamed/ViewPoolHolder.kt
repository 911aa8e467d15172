package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.garnenix.us.maga.UiUtils

/**
 * One view pool shared by the home feed lists, so the tabs reuse each other's post views. It
 * outlives the screen, so a view of a closed screen (its actions bound to that screen) is dropped
 * instead of handed out again.
 */
object ViewPoolHolder {
    private val sharedPool = object : RecyclerView.RecycledViewPool() {
        override fun getRecycledView(viewType: Int): RecyclerView.ViewHolder? {
            var holder = super.getRecycledView(viewType)
            while (holder != null && UiUtils.findActivity(holder.itemView.context)?.isDestroyed == true) {
                holder = super.getRecycledView(viewType)
            }
            return holder
        }
    }

    @JvmStatic
    fun getSharedPool(): RecyclerView.RecycledViewPool = sharedPool
}
