package com.garnenix.us.maga.ui.maga.post

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider2(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {

    /**
     * Calls the producer on every invoke, so the owner's store is looked up only when needed.
     */
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
