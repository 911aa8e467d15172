package com.garnenix.us.maga.ui.search

import android.os.Bundle
import android.view.View
import com.garnenix.us.maga.ui.search.holder.SearchResultTopicHolder

/** The "Topics" page of SearchActivity; it alone clears its results when the search text does. */
class SearchTopicFragment : SearchPageFragment(SearchResultTopicHolder::class.java) {
    override fun loadMore(query: String, callback: suspend (Boolean, List<Any>?) -> Unit) {
        viewModel.searchTopicMore(query, callback)
    }

    fun clearSearch() {
        flowAdapter.itemsClear()
        binding.emptyView.visibility = View.GONE
        setEnableLoadMore(false)
    }

    companion object {
        fun newInstance(userId: Long): SearchTopicFragment = SearchTopicFragment().apply {
            arguments = Bundle(1).apply { putLong("__arguments_data", userId) }
        }
    }
}
