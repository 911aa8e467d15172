/*
 * Invokes the owner producer on every call and returns that owner's ViewModelStore, not one cached
 * earlier.
 */
package com.garnenix.us.maga.ui.tabs

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class TabMeStoreProducer(private val ownerProducer: Function0<out ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerProducer.invoke().viewModelStore
    }
}
