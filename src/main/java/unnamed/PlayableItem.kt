package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list item the autoplay dispatcher can play, pause, preload and time exposure on. Items that
 * leave a call out get PlayStateDefaults.
 */
interface PlayableItem {
    fun onExposure(position: Int, visible: Boolean) =
        PlayStateDefaults.onExposure(this as RecyclerView.ViewHolder, position, visible)

    fun onCheckPlayStatePlay(): Boolean = PlayStateDefaults.checkPlayStatePlay(this as RecyclerView.ViewHolder)

    fun onResumePlay(position: Int): Boolean = PlayStateDefaults.resumePlay(this as RecyclerView.ViewHolder, position)

    fun onPausePlay(position: Int): Boolean = PlayStateDefaults.pausePlay(this as RecyclerView.ViewHolder, position)

    fun onPreLoad(position: Int) = PlayStateDefaults.preLoad(this as RecyclerView.ViewHolder, position)

    fun getCalculatorContainer(): View = PlayStateDefaults.calculatorContainer(this as RecyclerView.ViewHolder)
}
