/*
 * Shows one search-history entry as a tag and, when tapped, writes that entry's text into the
 * searchContent value of the SearchViewModel owned by the hosting context, so anything observing
 * that view model can start a search. setData is the path that stores the entry, shows its text
 * and attaches the click listener.
 */
package com.garnenix.us.maga.ui.search.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garnenix.us.maga.databinding.LayoutTagViewBinding
import com.garnenix.us.maga.ui.search.entity.SearchHistorySp
import com.garnenix.us.maga.ui.search.model.SearchViewModel

class TagView(context: Context) : FrameLayout(context) {
    private lateinit var binding: LayoutTagViewBinding
    private var searchHistory: SearchHistorySp? = null

    /**
     * The lookup is lazy, so it runs on the first tap; the context must be a ViewModelStoreOwner
     * or the cast throws at that point.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(context as ViewModelStoreOwner).get(SearchViewModel::class.java)
    }

    private fun getViewModel(): SearchViewModel {
        return viewModelLazy.value
    }

    init {
        // Passing true attaches the inflated layout as this frame's child.
        binding = LayoutTagViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setContent(content: String) {
        binding.content.text = content
    }

    fun bindClickListener() {
        binding.root.setOnClickListener {
            onTagClick(it)
        }
    }

    private fun onTagClick(view: View) {
        // If only setContent or bindClickListener was called without setData, searchHistory is
        // still null and a tap posts null.
        val content = searchHistory?.content
        getViewModel().searchContent.value = content
    }

    fun setData(searchHistory: SearchHistorySp) {
        this.searchHistory = searchHistory
        val content = searchHistory.content
        binding.content.text = content
        // The click listener is attached only here or through bindClickListener, so text set
        // through setContent alone does nothing when tapped.
        bindClickListener()
    }
}
