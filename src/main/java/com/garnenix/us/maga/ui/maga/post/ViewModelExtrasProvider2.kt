/*
 * Yields CreationExtras from the optional producer, or from the activity's
 * defaultViewModelCreationExtras when no producer was passed in.
 */
package com.garnenix.us.maga.ui.maga.post

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProvider2(private val extrasProducer: (() -> CreationExtras)?,
                               private val activity: ComponentActivity): () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }

}
