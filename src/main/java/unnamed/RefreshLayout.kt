package unnamed

/**
 * The pull-to-refresh layout that the list screens drive: SmartRefreshLayout's own interface.
 */
typealias RefreshLayout = com.scwang.smart.refresh.layout.api.RefreshLayout
