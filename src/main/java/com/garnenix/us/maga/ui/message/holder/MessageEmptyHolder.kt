/*
 * Shows the empty-state placeholder, replacing the layout's text only when the item carries
 * non-empty text. onUpdateData does no work and returns false.
 */
package com.garnenix.us.maga.ui.message.holder

import android.view.View
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.databinding.LayoutEmptyBinding
import unnamed.MessageEmpty

class MessageEmptyHolder(view: View) : BaseMagaViewHolder<MessageEmpty>(view) {

    private val binding = LayoutEmptyBinding.bind(view)

    override fun onBindData(data: MessageEmpty) {
        if (data.text.isNotEmpty()) {
            binding.emptyText.text = data.text
        }
    }

    override fun onUpdateData(data: MessageEmpty): Boolean = false
}
