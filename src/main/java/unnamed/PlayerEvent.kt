package unnamed

import android.view.View

/**
 * 播放事件
 */
data class PlayerEvent(
    /**
     * 按照第几个位置播放
     */
    val playPosition: Int,
    /**
     * 播放的视图
     */
    val playView: View
)
