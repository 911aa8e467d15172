/*
 * Each run posts a new RefreshEvent to the default EventBus for its subscribers.
 */
package com.garnenix.us.maga.ui.maga.post

import org.greenrobot.eventbus.EventBus
import unnamed.RefreshEvent

class PostRefreshEventPoster : Runnable {
    override fun run() {
        EventBus.getDefault().post(RefreshEvent())
    }
}
