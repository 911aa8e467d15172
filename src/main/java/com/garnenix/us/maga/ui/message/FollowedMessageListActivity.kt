/*
 * Shows the followed-message list with pull-to-refresh and paging. The activity passes itself to
 * the view model as the callback, and results come back through onSuccess or onFailed. A refresh
 * loads from the current time. Load-more pages from the createTime of the last MessageFollow row.
 * Pressing back marks messages read and posts an IntHolder event before the screen closes.
 */
package com.garnenix.us.maga.ui.message

import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import cn.melbezo.android.adapter.FlowAdapter

import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.databinding.ActivityMessageFollowedBinding
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.message.holder.MessageEmptyHolder
import com.garnenix.us.maga.ui.message.holder.MessageFollowHolder
import com.garnenix.us.maga.ui.message.model.MessageOperator
import com.garnenix.us.maga.ui.message.model.MessageViewModel

import org.greenrobot.eventbus.EventBus

import unnamed.IntHolder
import unnamed.MessageFollow
import unnamed.NoMoreData
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.PostReviewCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout

class FollowedMessageListActivity : BaseMagaActivity(), PostReviewCallback<Any> {

    private lateinit var binding: ActivityMessageFollowedBinding
    private val viewModel by viewModels<MessageViewModel>()
    private lateinit var flowAdapter: FlowAdapter

    /**
     * This is overwritten with whatever value the view model hands to the refresh lambda on each
     * load.
     */
    private var unreadCount = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMessageFollowedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupStatusBar {}
        setupRecycler()
        binding.back.setOnClickListener {
            onBackPressed()
        }
    }

    private fun refresh() {
        // The current time is the cursor, so the first page starts from now.
        viewModel.loadFollowed(System.currentTimeMillis(), this) {
            unreadCount = it
        }
    }

    private fun setupRecycler() {
        flowAdapter = FlowAdapter.Builder()
            .add(MessageFollowHolder::class.java)
            .add(MessageEmptyHolder::class.java)
            .add(NoMoreDataHolder::class.java)
            .extend("extent_message_op", MessageOperator(this))
            .build()
        binding.messageList.apply {
            layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
            adapter = flowAdapter
        }
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The last row is the paging cursor. When it is not a MessageFollow, for example
                // the NoMoreData footer, no request is sent and the spinner is only closed.
                val last = flowAdapter.getItem(flowAdapter.itemCount - 1)
                if (last is MessageFollow) {
                    viewModel.loadFollowedMore(last.createTime, this@FollowedMessageListActivity)
                } else {
                    UiUtils.finishRefreshing(binding.refreshLayout)
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refresh()
            }
        })
        // This initial load runs once the adapter and listener are in place.
        refresh()
    }

    override fun onSuccess(list: List<Any>, loadMore: Boolean) {
        // Every result stops the refresh or load-more animation first.
        UiUtils.finishRefreshing(binding.refreshLayout)
        if (loadMore) {
            flowAdapter.itemsAppend(list)
            if (list.isEmpty()) {
                // An empty page marks the end of the list. With 20 rows shown, the footer is
                // inserted at index 20, and load-more is disabled so onLoadMore stops firing.
                flowAdapter.itemInsert(flowAdapter.list.size, NoMoreData())
                binding.refreshLayout.setEnableLoadMore(false)
            }
        } else {
            flowAdapter.itemsReset(list)
            setEmptyViewStatus(list.isEmpty())
            // A fresh refresh may have more pages again, so load-more is re-enabled after an
            // earlier footer turned it off.
            binding.refreshLayout.setEnableLoadMore(true)
        }
    }

    override fun onFailed(throwable: Throwable) {
        UiUtils.finishRefreshing(binding.refreshLayout)
        // On failure the list is hidden and the empty view shows the error.
        setEmptyViewStatus(true)
        binding.emptyView.showError(null, throwable)
    }

    private fun setEmptyViewStatus(empty: Boolean) {
        if (empty) {
            binding.emptyView.visibility = View.VISIBLE
            binding.messageList.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.messageList.visibility = View.VISIBLE
        }
    }

    private fun updateReadState() {
        viewModel.updateReadState(100, 1)
        // The default EventBus receives an IntHolder carrying the same 100 with 0L.
        EventBus.getDefault().post(IntHolder(100, 0L))
    }

    override fun onBackPressed() {
        // The read state is updated before super, while the activity and its view model are still
        // alive.
        updateReadState()
        super.onBackPressed()
    }
}
