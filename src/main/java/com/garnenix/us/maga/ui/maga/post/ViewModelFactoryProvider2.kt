/*
 * Hands back the activity's defaultViewModelProviderFactory on every call, for use as a lazily
 * evaluated factory source.
 */
package com.garnenix.us.maga.ui.maga.post

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider2(private val activity: ComponentActivity): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
