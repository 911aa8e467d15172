/*
 * Base for feed ad holders. It stores the bound AdSlotHolder in adPost for subclasses and
 * delegates every PlayableItem playback hook to PlayStateDefaults, so ad items take part in feed
 * playback with the default behaviour.
 */
package com.garnenix.us.maga.ui.maga.feed.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.ui.maga.feed.viewmodel.AdPostAction
import unnamed.AdSlotHolder
import unnamed.Logger
import unnamed.PlayStateDefaults
import unnamed.PlayableItem

abstract class AdsBasePostHolder(view: View) : FlowHolder<AdSlotHolder>(view),
    PlayableItem {

    var adPost: AdSlotHolder? = null

    /**
     * Built on first use, so AdPostAction is created only when a subclass needs it, such as for
     * the report dialog.
     */
    val postAction by lazy {
        AdPostAction(view.context)
    }

    /**
     * Only logs here; subclasses call super and then add their own tracking.
     */
    override fun onExposure(percent: Int, visible: Boolean) {
        Logger.i("AdPostBase", "----------show percent---------$percent-----$visible")
    }

    override fun onBindData(data: AdSlotHolder) {
        adPost = data
    }

    override fun getCalculatorContainer(): View {
        return PlayStateDefaults.calculatorContainer(this)
    }

    override fun onCheckPlayStatePlay(): Boolean {
        return PlayStateDefaults.checkPlayStatePlay(this)
    }

    override fun onPausePlay(position: Int): Boolean {
        return PlayStateDefaults.pausePlay(this, position)
    }

    override fun onPreLoad(position: Int) {
        PlayStateDefaults.preLoad(this, position)
    }

    override fun onResumePlay(position: Int): Boolean {
        return PlayStateDefaults.resumePlay(this, position)
    }
}
