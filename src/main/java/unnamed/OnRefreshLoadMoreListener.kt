package unnamed

/**
 * Refresh and load-more callbacks of a SmartRefreshLayout: the library's own listener.
 */
typealias OnRefreshLoadMoreListener = com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
