/*
 * Shows search results in a list and loads further pages on request. Pull-to-refresh is off, so
 * only load-more is active. onLoadMore asks the SearchViewModel for more results for its current
 * search text. The callback sends a non-empty list to onSuccess to be appended. It sends an empty
 * first page to onFailed as EmptyResultException; otherwise it just stops the indicator. onSuccess
 * and onFailed switch between the empty view and the list. binding, viewModel and flowAdapter are
 * lateinit and set in onViewCreated, so every callback must come after it.
 */
package com.garnenix.us.maga.ui.search

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.melbezo.android.adapter.FlowAdapter

import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.EmptyResultException
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.app.BaseMagaFragment
import com.garnenix.us.maga.databinding.FragmentSearchResultBinding
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.logError
import com.garnenix.us.maga.ui.search.holder.SearchMoreTopicHolder
import com.garnenix.us.maga.ui.search.holder.SearchResultTopicHolder
import com.garnenix.us.maga.ui.search.model.SearchViewModel

import unnamed.ListLoadCallback
import unnamed.ListStateProvider
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout

class SearchResultFragment : BaseMagaFragment(), ListLoadCallback<Any>,
    OnRefreshLoadMoreListener, ListStateProvider {

    companion object {
        private const val TAG: String = "PostNote"

        /**
         * Stores the id as a Long under "__arguments_data".
         */
        fun newInstance(userId: Long): SearchResultFragment {
            val fragment = SearchResultFragment()
            val bundle = Bundle(1)
            bundle.putLong("__arguments_data", userId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Read once on first access; it is null when there are no arguments or the value is not a
     * Long.
     */
    private val userId: Long? by lazy {
        val data = arguments?.get("__arguments_data")
        if (data is Long) data else null
    }

    private lateinit var viewModel: SearchViewModel
    private lateinit var flowAdapter: FlowAdapter

    private var mRefreshLayout: RefreshLayout? = null
    private lateinit var binding: FragmentSearchResultBinding

    private var hasMore = true

    override fun hasMore(): Boolean {
        return hasMore
    }

    /**
     * Touches the lateinit flowAdapter, so calling this before setupRecycler throws
     * UninitializedPropertyAccessException.
     */
    override fun isEmpty(): Boolean {
        return flowAdapter.isEmpty()
    }

    internal class SearchMoreTopicListener : FlowAdapter.SugarHolderListener<SearchMoreTopicHolder>() {
        override fun onSugarHolderCreated(holder: SearchMoreTopicHolder) {
            super.onSugarHolderCreated(holder)
            holder.itemView.setOnClickListener { }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_search_result, container, false)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mRefreshLayout = refreshLayout
        // The string template turns a null searchContent value into the text "null". The refresh
        // layout is kept in mRefreshLayout so onSuccess and onFailed can stop its indicator.
        viewModel.searchContentMore("${viewModel.searchContent.value}", { status, list ->
            if (list != null && list.isNotEmpty()) {
                onSuccess(list, true)
            } else if (flowAdapter.isEmpty()) {
                onFailed(
                    EmptyResultException(
                        getStringRes(R.string.search_empty_tip)
                    )
                )
            } else {
                UiUtils.finishRefreshing(mRefreshLayout)
            }
            // Runs in every branch, so the ViewModel's status alone decides whether load-more
            // stays available.
            binding.refreshLayout.setEnableLoadMore(status)
        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {

    }

    /**
     * The same map object goes to flowAdapter under "__state_map" in setupRecycler.
     */
    private val extendStatusMap = hashMapOf<Long, Boolean>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentSearchResultBinding.bind(view)
        // Scopes the ViewModel to the host context, so it is shared with anything else using that
        // owner. The cast throws if the context is not a ViewModelStoreOwner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(SearchViewModel::class.java)
        binding.refreshLayout.setOnRefreshLoadMoreListener(this)
        binding.refreshLayout.setEnableRefresh(false)
        setupRecycler()
    }

    private fun setupRecycler() {
        // Puts a 6dp band above every Post row except position 0 and fills that band with a solid
        // color.
        binding.recycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            var bgcolor: Int? = context?.let {
                ContextCompat.getColor(
                    it, R.color.l_s_1
                )
            }
            var paint: Paint? = Paint().apply {
                // Used when there is no context to read R.color.l_s_1.
                color = bgcolor ?: Color.parseColor("#FFF3F3F9")
            }

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                // For example, at density 2.0 the 6dp becomes 12px of top offset. The first row
                // never gets it, so the list starts flush.
                if (flowAdapter.getItem(childAdapterPosition) is Post && childAdapterPosition != 0) {
                    outRect.top = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics
                    ).toInt()
                }
            }

            override fun onDrawOver(
                c: Canvas,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.onDrawOver(c, parent, state)
                val itemCount = parent.adapter?.itemCount ?: 0
                // Walks every adapter position but draws only for rows that currently have a
                // laid-out view; findViewByPosition gives null for the rest.
                for (i in 0 until itemCount) {
                    val childOrNull = binding.recycler.layoutManager?.findViewByPosition(i)
                    if (childOrNull != null) {
                        if (flowAdapter.getItem(i) is Post && i != 0) {
                            val top = childOrNull.top.toFloat()
                            paint?.let {
                                // Spans from top minus 6dp to the child's top across the full
                                // width, covering exactly the gap set in getItemOffsets.
                                c.drawRect(
                                    0f,
                                    top - TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        6f,
                                        Resources.getSystem().displayMetrics
                                    ),
                                    parent.width.toFloat(),
                                    top,
                                    it
                                )
                            }
                        }
                    }
                }
            }
        })
        // Adds the two holder types to the adapter.
        flowAdapter = FlowAdapter.Builder()
            .add(SearchResultTopicHolder::class.java)
            .add(SearchMoreTopicHolder::class.java)
            .build()
        flowAdapter.addSugarHolderListener(SearchMoreTopicListener())
        flowAdapter.extend("__state_map", extendStatusMap)
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = flowAdapter
    }

    override fun onSuccess(list: List<Any>, load: Boolean) {
        // Stops the loading indicator before the list is changed.
        UiUtils.finishRefreshing(mRefreshLayout)
        binding.emptyView.visibility = View.GONE
        binding.recycler.visibility = View.VISIBLE
        // load=true appends a load-more page. load=false replaces all items, and an empty list
        // flips the views back to the empty state set just above.
        if (load) {
            flowAdapter.itemsAppend(list)
        } else {
            setEmptyViewStatus(list.isEmpty())
            flowAdapter.itemsReset(list)
        }
    }

    private fun setEmptyViewStatus(isEmpty: Boolean) {
        if (isEmpty) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recycler.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recycler.visibility = View.VISIBLE
        }
    }

    /**
     * An EmptyResultException shows its own message. Any other error is logged here and then shown
     * with the search_service_fail text further down.
     */
    override fun onFailed(error: Throwable) {
        UiUtils.finishRefreshing(mRefreshLayout)
        if (error is EmptyResultException) {
            binding.emptyView.showError(error.message, error)
        } else {
            logError(error)
        }
        // Every failure clears the items already shown.
        flowAdapter.itemsClear()
        binding.recycler.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
        if (error !is EmptyResultException) {
            binding.emptyView.showError(
                getStringRes(R.string.search_service_fail), error
            )
        }
    }

    /**
     * Needs binding, so it can only be used after onViewCreated.
     */
    fun setEnableLoadMore(enable: Boolean) {
        binding.refreshLayout.setEnableLoadMore(enable)
    }
}
