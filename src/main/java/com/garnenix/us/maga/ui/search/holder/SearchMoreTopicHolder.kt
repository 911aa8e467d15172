/*
 * Binds the "more" row in the search results. Tapping its label asks the shared SearchViewModel to
 * switch to page 1, and the bound data itself is never read.
 */
package com.garnenix.us.maga.ui.search.holder

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.databinding.ItemSearchMoreBinding
import com.garnenix.us.maga.ui.search.model.SearchViewModel
import unnamed.SearchMoreTopic

class SearchMoreTopicHolder(view: View) : BaseMagaViewHolder<SearchMoreTopic>(view) {
    private var binding: ItemSearchMoreBinding = ItemSearchMoreBinding.bind(view)
    private val viewModel: SearchViewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner).get(
            SearchViewModel::class.java
        )
    }

    override fun onBindData(data: SearchMoreTopic) {
        // The listener is reattached on each bind. The first tap resolves the view model lazily,
        // which needs the context to be a ViewModelStoreOwner.
        binding.label.setOnClickListener { viewModel.changeViewPage(1) }
    }

    override fun onUpdateData(data: SearchMoreTopic): Boolean {
        return false
    }
}
