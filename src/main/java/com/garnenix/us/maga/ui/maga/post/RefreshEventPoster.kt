/*
 * Each run posts a new RefreshEvent to the default EventBus, the same as PostRefreshEventPoster.
 */
package com.garnenix.us.maga.ui.maga.post

import org.greenrobot.eventbus.EventBus
import unnamed.RefreshEvent

class RefreshEventPoster : Runnable {
    override fun run() {
        EventBus.getDefault().post(RefreshEvent())
    }
}
