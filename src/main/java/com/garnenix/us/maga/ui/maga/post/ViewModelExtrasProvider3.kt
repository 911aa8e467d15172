/*
 * Returns the producer's CreationExtras when a producer exists; a null producer makes it fall back
 * to the activity's default creation extras.
 */
package com.garnenix.us.maga.ui.maga.post

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProvider3(private val extrasProducer: (() -> CreationExtras)?,
                               private val activity: ComponentActivity): () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }

}
