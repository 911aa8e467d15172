/*
 * Bridges EventBus PlayEvent posts into LiveData. It registers itself on the default bus when an
 * observer is added and unregisters once the last observer is removed, so events flow only while
 * someone observes.
 */
package com.garnenix.us.maga.ui.maga.feed.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.PlayEvent

class AutoPlayObserver : LiveData<PlayEvent?>() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: PlayEvent) {
        // The event arrives on the main thread, so value can be set directly. Observers see only
        // the latest event.
        value = event
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in PlayEvent?>) {
        // The guard keeps repeated observe calls from registering twice, which EventBus refuses.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        super.observe(owner, observer)
    }

    override fun removeObserver(observer: Observer<in PlayEvent?>) {
        super.removeObserver(observer)
        // Unregistering waits until no observers remain, so removing one of several observers
        // keeps events flowing.
        if (!hasObservers()) {
            EventBus.getDefault().unregister(this)
        }
    }
}
