package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.ui.tabs.event.TabObserver

object TabObserverProvider : () -> TabObserver {
    /**
     * Builds a new TabObserver on each call, so no instance is shared.
     */
    override fun invoke(): TabObserver = TabObserver()
}
