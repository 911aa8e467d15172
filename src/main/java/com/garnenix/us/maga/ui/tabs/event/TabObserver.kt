/*
 * Feeds TabItem values to LiveData observers from two EventBus sources: TabItem events pass
 * through as they are, and draft updates are wrapped into a TabItem. The bus subscription lasts
 * from observe until removeObserver.
 */
package com.garnenix.us.maga.ui.tabs.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.garnenix.us.maga.ui.tabs.Tab
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.PostHolder
import unnamed.TabItem

class TabObserver : LiveData<TabItem>() {

    override fun observe(owner: LifecycleOwner, observer: Observer<in TabItem>) {
        EventBus.getDefault().register(this)
        super.observe(owner, observer)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDraftUpdate(event: PostHolder) {
        // Wraps the whole PostHolder, not just its post, with tag 16 and Tab.TabId.TabIndex.
        // postValue defers delivery even though this handler runs on the main thread.
        postValue(TabItem(16, Tab.TabId.TabIndex, event))
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun postTabEvent(event: TabItem) {
        postValue(event)
    }

    override fun removeObserver(observer: Observer<in TabItem>) {
        EventBus.getDefault().unregister(this)
        super.removeObserver(observer)
    }
}
