/*
 * Maps each ad slot to AdMobPostHolder for the FlowAdapter; only slots whose start equals 1 are
 * accepted, and any other value throws IllegalStateException.
 */
package com.garnenix.us.maga.ui.tabs

import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.ui.maga.feed.holder.AdMobPostHolder
import unnamed.AdSlotHolder

class AdTypeHolderDispatcher : FlowAdapter.Dispatcher<AdSlotHolder>() {

    override fun dispatch(data: AdSlotHolder): Class<out FlowHolder<*>> {
        if (data.start == 1) {
            return AdMobPostHolder::class.java
        } else {
            throw java.lang.IllegalStateException("adType must is FeedType.AD")
        }
    }
}
