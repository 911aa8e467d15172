/*
 * Supplies a ViewModelStore from whichever owner the producer returns at call time; the secondary
 * constructor fixes that owner to one activity.
 */
package com.garnenix.us.maga.ui.maga.post

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider2(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    constructor(activity: ComponentActivity) : this({ activity })

    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
