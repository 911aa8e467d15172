/*
 * Supplies a ViewModel's CreationExtras, using the producer's result when a producer is given and
 * the activity's default extras when it is null.
 */
package com.garnenix.us.maga.ui.maga.post

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProvider1(private val extrasProducer: (() -> CreationExtras)?,
                               private val activity: ComponentActivity): () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }

}
