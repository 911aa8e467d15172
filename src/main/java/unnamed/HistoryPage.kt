package unnamed

import com.garnenix.us.maga.ui.history.PidTime

/**
 * One page of the viewed-posts history: its entries, the index the next page starts at, and
 * whether there are more.
 */
class HistoryPage(
    val pidTimes: List<PidTime>?,
    val total: Int,
    val hasMore: Boolean,
)
