/*
 * Returns the activity's ViewModelStore, reading it at call time on each invocation.
 */
package com.garnenix.us.maga.ui.maga.post

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider3(private val activity: ComponentActivity): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
