/*
 * Turns draft updates from EventBus and a network recovery into TaggedData values for a profile
 * view. Both subscriptions start in observe and stop in removeObserver. The network state is
 * sampled only once, at observe time.
 */
package com.garnenix.us.maga.ui.tabs.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.NetworkType
import unnamed.PostHolder
import unnamed.TaggedData

class FlowProfileObserver : LiveData<TaggedData>() {

    /**
     * Set only in observe, from NetworkType.current(); the listener never updates it.
     */
    private var networkStatus = 0

    // Refresh only if the network was down when observing started
    private val networkListener = NetworkType.Listener {
        // If networkStatus was 0 at observe time, a later callback with 1 posts a refresh and a
        // further callback with 2 posts another, since the stored status stays 0.
        if (networkStatus == 0 && it > 0) {
            postFlowEvent(TaggedData(8, -1, Unit))
        }
    }

    private fun postFlowEvent(tt: TaggedData) {
        postValue(tt)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in TaggedData?>) {
        EventBus.getDefault().register(this)
        super.observe(owner, observer)
        networkStatus = NetworkType.current()
        NetworkType.addListener(networkListener)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDraftUpdate(event: PostHolder) {
        val draft = event.post
        if (draft != null) {
            // Uses the same tag 8 as the network refresh but carries the draft and sets flagged,
            // while the refresh carries Unit.
            val data = TaggedData(8, -1, draft).apply { flagged = true }
            postFlowEvent(data)
        }
    }

    override fun removeObserver(observer: Observer<in TaggedData?>) {
        EventBus.getDefault().unregister(this)
        NetworkType.removeListener(networkListener)
        super.removeObserver(observer)
    }

}
