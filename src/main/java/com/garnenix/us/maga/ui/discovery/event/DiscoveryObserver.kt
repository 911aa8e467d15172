/*
 * Bridges EventBus to LiveData: each IndexedTopic posted on the default bus is wrapped in a
 * FollowTopicStateEvent and delivered to lifecycle-aware observers.
 */
package com.garnenix.us.maga.ui.discovery.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.FollowTopicStateEvent
import unnamed.IndexedTopic

internal class DiscoveryObserver : LiveData<FollowTopicStateEvent?>() {
    override fun observe(
        owner: LifecycleOwner,
        observer: Observer<in FollowTopicStateEvent?>
    ) {
        // observe registers with EventBus when not yet registered and removeObserver unregisters,
        // so the two calls must stay paired.
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check stops a second observer from registering this instance twice,
            // which EventBus rejects.
            EventBus.getDefault().register(this)
        }
        super.observe(owner, observer)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun refreshFollowTopicState(event: IndexedTopic) {
        // The subscriber runs on a background thread, so postValue is used. It hands the value to
        // the main thread, and rapid events may collapse to the latest one.
        postValue(FollowTopicStateEvent(event))
    }

    override fun removeObserver(observer: Observer<in FollowTopicStateEvent?>) {
        EventBus.getDefault().unregister(this)
        super.removeObserver(observer)
    }
}
