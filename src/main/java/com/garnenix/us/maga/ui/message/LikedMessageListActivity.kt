/*
 * Shows a paged list of MessageLike entries with pull-to-refresh and load-more. A refresh asks the
 * view model for entries starting from the current time. Load-more passes the createTime of the
 * last adapter item as the cursor. Both report back through the PostReviewCallback methods
 * onSuccess and onFailed. A reset result toggles the empty view. An empty appended page adds an
 * end-of-list marker and turns load-more off until the next refresh. Leaving through either back
 * path calls updateReadState and posts an IntHolder event on the default EventBus.
 */
package com.garnenix.us.maga.ui.message

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityMessageLikedBinding
import com.garnenix.us.maga.storage.sqlite.MessageLike
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.message.holder.MessageEmptyHolder
import com.garnenix.us.maga.ui.message.holder.MessageLikeHolder
import com.garnenix.us.maga.ui.message.model.MessageOperator
import com.garnenix.us.maga.ui.message.model.MessageViewModel
import unnamed.IntHolder
import unnamed.NoMoreData
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.PostReviewCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout

class LikedMessageListActivity : BaseMagaActivity(), PostReviewCallback<Any> {

    private lateinit var binding: ActivityMessageLikedBinding
    private lateinit var flowAdapter: FlowAdapter

    private val viewModel by viewModels<MessageViewModel>()
    /**
     * Only ever written, by the loadLiked callback on each refresh.
     */
    private var unreadCount: Long = 0L

    private fun refresh() {
        // The current time works as a timestamp cursor, matching loadLikedMore, which takes the
        // createTime of the last shown item.
        viewModel.loadLiked(System.currentTimeMillis(), this) {
            unreadCount = it
        }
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

    private fun setupRecycler() {
        // Registers the three holder types this list can contain and a MessageOperator bound to
        // this activity under a string extension key.
        flowAdapter = FlowAdapter.Builder()
            .add(MessageLikeHolder::class.java)
            .add(MessageEmptyHolder::class.java)
            .add(NoMoreDataHolder::class.java)
            .extend("extent_message_op", MessageOperator(this))
            .build()

        binding.messageList.layoutManager =
            LinearLayoutManager(
                applicationContext,
                LinearLayoutManager.VERTICAL, false
            )
        binding.messageList.adapter = flowAdapter

        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The last item is the paging cursor. When it is the NoMoreData marker or anything
                // else that is not a MessageLike, there is nothing to page from, so only the
                // loading indicator is stopped.
                val messageLike = flowAdapter.getItem(flowAdapter.itemCount - 1)
                if (messageLike is MessageLike) {
                    viewModel.loadLikedMore(messageLike.createTime, this@LikedMessageListActivity)
                } else {
                    UiUtils.finishRefreshing(binding.refreshLayout)
                }
            }
        })
        // Initial load, run once the adapter and listener are in place so that onSuccess has an
        // adapter to fill.
        refresh()
    }

    private fun updateReadState() {
        viewModel.updateReadState(10, 1)
        org.greenrobot.eventbus.EventBus.getDefault().post(IntHolder(10, 0L))
    }

    override fun onBackPressed() {
        // Runs before super so the read-state update and event happen before the activity is
        // finished.
        updateReadState()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMessageLikedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupStatusBar {  }
        setupRecycler()
        binding.back.setOnClickListener {
            // Routes the toolbar back button through onBackPressed so it also triggers
            // updateReadState.
            onBackPressed()
        }
    }

    override fun onSuccess(list: List<Any>, append: Boolean) {
        UiUtils.finishRefreshing(binding.refreshLayout)
        if (append) {
            flowAdapter.itemsAppend(list)
            // An empty appended page means paging is exhausted. The marker is inserted at the end
            // of the list and load-more is disabled; the reset branch below re-enables it.
            if (list.isEmpty()) {
                flowAdapter.itemInsert(flowAdapter.list.size, NoMoreData())
                binding.refreshLayout.setEnableLoadMore(false)
            }
        } else {
            flowAdapter.itemsReset(list)
            setEmptyViewStatus(list.isEmpty())
            binding.refreshLayout.setEnableLoadMore(true)
        }
    }

    /**
     * Any failure, including one during load-more, hides the list behind the empty view showing
     * the error.
     */
    override fun onFailed(throwable: Throwable) {
        UiUtils.finishRefreshing(binding.refreshLayout)
        setEmptyViewStatus(true)
        binding.emptyView.showError(null, throwable)
    }

}
