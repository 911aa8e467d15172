package com.garnenix.us.maga.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.app.BaseMagaFragment
import com.garnenix.us.maga.databinding.FragmentSearchResultBinding
import com.garnenix.us.maga.ui.search.model.SearchViewModel
import unnamed.ListLoadCallback
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * A result page of SearchActivity showing one holder type: the activity delivers the first page,
 * load-more asks SearchViewModel for the next ones through [loadMore].
 */
abstract class SearchPageFragment(private val holder: Class<out FlowHolder<*>>) : BaseMagaFragment(), ListLoadCallback<Any>,
    OnRefreshLoadMoreListener {
    protected lateinit var binding: FragmentSearchResultBinding
    protected lateinit var flowAdapter: FlowAdapter
    protected val viewModel by lazy { ViewModelProvider(requireActivity())[SearchViewModel::class.java] }

    /** Asks the view model for the next page of [query]; the callback gets hasMore and the items. */
    protected abstract fun loadMore(query: String, callback: suspend (Boolean, List<Any>?) -> Unit)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_search_result, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentSearchResultBinding.bind(view)
        binding.refreshLayout.setOnRefreshLoadMoreListener(this)
        binding.refreshLayout.setEnableRefresh(false)
        flowAdapter = FlowAdapter.Builder().add(holder).build()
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

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadMore(viewModel.searchContent.value ?: "") { hasMore, items ->
            onSuccess(items ?: emptyList(), true)
            setEnableLoadMore(hasMore)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }
}
