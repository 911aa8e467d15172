/*
 * A singleton producer that builds a new TabObserver on every call.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.ui.tabs.event.TabObserver

object TabObserverProvider: () -> TabObserver {
    override fun invoke(): TabObserver {
        return TabObserver()
    }
}
