package com.garnenix.us.maga.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.app.BaseMagaFragment
import com.garnenix.us.maga.databinding.FragmentSearchResultBinding
import com.garnenix.us.maga.ui.search.holder.SearchResultTopicHolder
import com.garnenix.us.maga.ui.search.model.SearchViewModel
import unnamed.ListLoadCallback
import unnamed.OnRefreshLoadMoreListener
import unnamed.RefreshLayout

/**
 * The "Topics" page of SearchActivity: the activity delivers the first page, load-more asks
 * SearchViewModel for the next ones.
 */
class SearchTopicFragment : BaseMagaFragment(), ListLoadCallback<Any>, OnRefreshLoadMoreListener {
    private lateinit var binding: FragmentSearchResultBinding
    private lateinit var flowAdapter: FlowAdapter
    private val viewModel by lazy { ViewModelProvider(requireActivity())[SearchViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_search_result, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentSearchResultBinding.bind(view)
        binding.refreshLayout.setOnRefreshLoadMoreListener(this)
        binding.refreshLayout.setEnableRefresh(false)
        flowAdapter = FlowAdapter.Builder().add(SearchResultTopicHolder::class.java).build()
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = flowAdapter
    }

    override fun onSuccess(data: List<Any>, isLoadMore: Boolean) {
        UiUtils.finishRefreshing(binding.refreshLayout)
        binding.emptyView.visibility = View.GONE
        binding.recycler.visibility = View.VISIBLE
        if (isLoadMore) flowAdapter.itemsAppend(data) else flowAdapter.itemsReset(data)
    }

    override fun onFailed(error: Throwable) {
        UiUtils.finishRefreshing(binding.refreshLayout)
        flowAdapter.itemsClear()
        binding.recycler.visibility = View.GONE
        binding.emptyView.showError(null, error)
    }

    fun setEnableLoadMore(enable: Boolean) {
        binding.refreshLayout.setEnableLoadMore(enable)
    }

    fun clearSearch() {
        flowAdapter.itemsClear()
        binding.emptyView.visibility = View.GONE
        setEnableLoadMore(false)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.searchTopicMore(viewModel.searchContent.value ?: "") { hasMore, topics ->
            onSuccess(topics ?: emptyList(), true)
            setEnableLoadMore(hasMore)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }

    companion object {
        fun newInstance(userId: Long): SearchTopicFragment = SearchTopicFragment().apply {
            arguments = Bundle(1).apply { putLong("__arguments_data", userId) }
        }
    }
}
