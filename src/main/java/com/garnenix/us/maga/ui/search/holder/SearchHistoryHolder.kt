/*
 * Binds one search history row: it shows the entry's text, and a tap sets that text as the shared
 * SearchViewModel's searchContent value for that value's observers. The holder reads no other
 * field and does no partial updates.
 */
package com.garnenix.us.maga.ui.search.holder

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.databinding.ItemSearchHistoryBinding
import com.garnenix.us.maga.ui.search.model.SearchViewModel
import unnamed.SearchHistory

class SearchHistoryHolder(view: View) : BaseMagaViewHolder<SearchHistory>(view) {
    private var binding: ItemSearchHistoryBinding = ItemSearchHistoryBinding.bind(view)

    /**
     * The holder's context must be a ViewModelStoreOwner, or this cast throws on first use. The
     * lazy delegate looks up the view model only once per holder.
     */
    private val viewModel: SearchViewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner).get(
            SearchViewModel::class.java
        )
    }

    override fun onBindData(data: SearchHistory) {
        // Empty or null content clears the text, so a recycled row shows nothing from its
        // earlier bind.
        if (!data.content.isNullOrEmpty()) {
            binding.historyContent.text = data.content
        } else {
            binding.historyContent.text = ""
        }

        // The listener is replaced on every bind, so a recycled row always sends its current
        // item's content. Null content is sent unchanged.
        itemView.setOnClickListener { viewModel.searchContent.value = data.content }
    }

    /**
     * Always returns false and leaves the bound views alone.
     */
    override fun onUpdateData(data: SearchHistory): Boolean {
        return false
    }
}
