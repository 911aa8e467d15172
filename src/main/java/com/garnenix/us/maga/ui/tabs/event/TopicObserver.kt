/*
 * Forwards TopicUpdateEvent values from EventBus to LiveData observers while observed, and
 * unregisters in removeObserver.
 */
package com.garnenix.us.maga.ui.tabs.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.TopicUpdateEvent

class TopicObserver: LiveData<TopicUpdateEvent>() {

    override fun observe(owner: LifecycleOwner, observer: Observer<in TopicUpdateEvent?>) {
        EventBus.getDefault().register(this)
        super.observe(owner, observer)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postTopicEvent(event: TopicUpdateEvent) {
        // Setting value directly requires the main thread, which ThreadMode.MAIN provides.
        // Observers are notified synchronously, so events are not merged as they can be with
        // postValue.
        value = event
    }

    override fun removeObserver(observer: Observer<in TopicUpdateEvent?>) {
        EventBus.getDefault().unregister(this)
        super.removeObserver(observer)
    }
}
