package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * One view pool shared by the home feed lists, so the tabs reuse each other's post views.
 */
object ViewPoolHolder {
    private val sharedPool = RecyclerView.RecycledViewPool()

    @JvmStatic
    fun getSharedPool(): RecyclerView.RecycledViewPool = sharedPool
}
