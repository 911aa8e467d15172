/*
 * Implements ItemOperator by showing a report dialog at the item view with a single delete entry,
 * which removes the item through MessageViewModel and then invokes result.
 */
package com.garnenix.us.maga.ui.message.model

import android.content.Context
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.maga.feedback.ReportDialog
import unnamed.ItemOperator

class MessageOperator(context: Context) : ItemOperator {

    /**
     * Resolved lazily, so the context is cast to ViewModelStoreOwner only on first use, and a
     * context that is not one throws at that point.
     */
    private val viewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner)
            .get(MessageViewModel::class.java)
    }

    override fun operate(item: Any, itemView: View, result: () -> Unit) {
        ReportDialog.Builder(itemView.context)
            .addSimpleItem(R.drawable.ic_delete, getStringRes(R.string.common_delete)) {
                viewModel.deleteMessage(item) { result() }
            }.build().showAt(itemView)
    }

}
