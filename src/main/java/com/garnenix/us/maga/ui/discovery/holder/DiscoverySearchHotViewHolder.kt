/*
 * Shows hot search entries in a two-column grid of SearchHotItemHolder items, with horizontal
 * scrolling disabled. The adapter is tagged once, at construction, with "from" set to "discovery".
 * Binding replaces the items only when the result has a list; otherwise the previous items stay.
 * Updates are never applied in place.
 */
package com.garnenix.us.maga.ui.discovery.holder

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.databinding.ItemDiscoverySearchHotBinding
import unnamed.SearchHotInfoResult

class DiscoverySearchHotViewHolder(view: View) : FlowHolder<SearchHotInfoResult>(view) {
    private var binding = ItemDiscoverySearchHotBinding.bind(view)
    private var flowAdapter = FlowAdapter.Builder().add(SearchHotItemHolder::class.java).build()

    init {
        binding.searchHot.apply {
            layoutManager = object : GridLayoutManager(this@DiscoverySearchHotViewHolder.context, SPAN_COUNT) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            adapter = flowAdapter
        }
        flowAdapter.extend("from", "discovery")
    }

    override fun onBindData(data: SearchHotInfoResult) {
        if (data.hasList()) {
            flowAdapter.itemsReset(data.list)
        }
    }

    override fun onUpdateData(data: SearchHotInfoResult): Boolean {
        return false
    }

    companion object {
        private const val SPAN_COUNT = 2
    }
}
