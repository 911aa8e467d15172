package com.garnenix.us.maga.ui.search

import android.os.Bundle
import com.garnenix.us.maga.ui.search.holder.SearchMemberHolder

/** The "People" page of SearchActivity. */
class SearchMemberFragment : SearchPageFragment(SearchMemberHolder::class.java) {
    override fun loadMore(query: String, callback: suspend (Boolean, List<Any>?) -> Unit) {
        viewModel.searchMemberMore(query, callback)
    }

    companion object {
        fun newInstance(userId: Long): SearchMemberFragment = SearchMemberFragment().apply {
            arguments = Bundle(1).apply { putLong("__arguments_data", userId) }
        }
    }
}
