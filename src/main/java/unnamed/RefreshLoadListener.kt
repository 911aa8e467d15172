package unnamed

import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * A page that its host's refresh layout refreshes and loads more, with the host's view model.
 * Hosts hold pages as RefreshLoadListener<*> and hand in their own model.
 */
interface RefreshLoadListener<out T> {
    fun onRefresh(refreshLayout: RefreshLayout?, model: @UnsafeVariance T?)

    fun onLoadMore(refreshLayout: RefreshLayout?, model: @UnsafeVariance T?)
}
