/*
 * Supplies the activity's ViewModelStore, reading the property each time it is invoked.
 */
package com.garnenix.us.maga.ui.maga.post

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider1(private val activity: ComponentActivity): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
