/*
 * Relays each ReviewEvent from EventBus to LiveData observers, with the bus subscription lasting
 * from observe until removeObserver.
 */
package com.garnenix.us.maga.ui.tabs.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ReviewEvent

class ReviewObserver : LiveData<ReviewEvent>() {

    override fun observe(owner: LifecycleOwner, observer: Observer<in ReviewEvent?>) {
        EventBus.getDefault().register(this)
        super.observe(owner, observer)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun postReviewEvent(event: ReviewEvent) {
        // Runs on a background thread, so postValue hands the event to the main thread. Events
        // posted in quick succession may reach observers only as the latest.
        postValue(event)
    }

    override fun removeObserver(observer: Observer<in ReviewEvent?>) {
        EventBus.getDefault().unregister(this)
        super.removeObserver(observer)
    }

}
