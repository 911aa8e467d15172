package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * What a list item does for the autoplay dispatcher when it has nothing of its own to play: its
 * whole view is measured for visibility, it is never playing, and play, pause, preload and
 * exposure do nothing.
 */
object PlayStateDefaults {
    @JvmStatic
    fun calculatorContainer(holder: RecyclerView.ViewHolder): View = holder.itemView

    @JvmStatic
    fun getCalculatorContainer(holder: RecyclerView.ViewHolder): View = calculatorContainer(holder)

    @JvmStatic
    fun checkPlayStatePlay(holder: RecyclerView.ViewHolder): Boolean = false

    @JvmStatic
    fun checkPlayState(holder: RecyclerView.ViewHolder): Boolean = checkPlayStatePlay(holder)

    @JvmStatic
    fun resumePlay(holder: RecyclerView.ViewHolder, position: Int): Boolean = false

    @JvmStatic
    fun pausePlay(holder: RecyclerView.ViewHolder, position: Int): Boolean = false

    @JvmStatic
    fun preLoad(holder: RecyclerView.ViewHolder, position: Int) {
    }

    @JvmStatic
    fun onPreLoad(holder: RecyclerView.ViewHolder, position: Int) = preLoad(holder, position)

    @JvmStatic
    fun onExposure(holder: RecyclerView.ViewHolder, percent: Int, visible: Boolean) {
    }
}
