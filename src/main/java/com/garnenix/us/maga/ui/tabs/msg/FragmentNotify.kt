package com.garnenix.us.maga.ui.tabs.msg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.databinding.FragmentMsgNotifyBinding
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.message.holder.MessageEmptyHolder
import com.garnenix.us.maga.ui.message.holder.MessageReviewHolder
import com.garnenix.us.maga.ui.message.holder.MessageReviewTitleHolder
import com.garnenix.us.maga.ui.message.holder.MessageTypeMenuHolder
import com.garnenix.us.maga.ui.message.model.MessageOperator
import com.garnenix.us.maga.ui.message.model.MessageViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.IntHolder
import unnamed.MessageEmpty
import unnamed.MessageEvent
import unnamed.MessageReview
import unnamed.MessageReviewTitle
import unnamed.MessageTypeMenu
import unnamed.NoMoreData
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.PostReviewCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * The notification page of the message tab: the likes / new followers menu with their unread
 * counts, then the comment and reply notifications, newest first, in pages.
 */
class FragmentNotify : MsgPageFragment(), PostReviewCallback<Any> {

    companion object {
        @JvmStatic
        fun newInstance(): FragmentNotify = FragmentNotify()
    }

    private lateinit var binding: FragmentMsgNotifyBinding
    private lateinit var flowAdapter: FlowAdapter

    /** The activity's, as the rows' holders use it. */
    private val viewModel by activityViewModels<MessageViewModel>()
    private var menu = MessageTypeMenu()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMsgNotifyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        flowAdapter = FlowAdapter.Builder()
            .add(MessageTypeMenuHolder::class.java)
            .add(MessageReviewTitleHolder::class.java)
            .add(MessageReviewHolder::class.java)
            .add(MessageEmptyHolder::class.java)
            .add(NoMoreDataHolder::class.java)
            .extend("extent_message_op", MessageOperator(requireActivity()))
            .build()
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = flowAdapter
        binding.refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The last comment's time is the cursor of the next page.
                val last = flowAdapter.getItem(flowAdapter.itemCount - 1)
                if (last is MessageReview) {
                    viewModel.loadReviews(last.createTime, true, this@FragmentNotify)
                } else {
                    UiUtils.finishRefreshing(binding.refresh)
                }
            }
        })
    }

    override fun refresh() {
        refreshCounts()
        viewModel.loadReviews(System.currentTimeMillis(), false, this)
    }

    private fun refreshCounts() {
        viewModel.loadUnreadCounts { likes, follows ->
            menu = MessageTypeMenu(likes, follows)
            if (flowAdapter.getItem(0) is MessageTypeMenu) {
                flowAdapter.list[0] = menu
                flowAdapter.itemChanged(0)
            }
        }
    }

    override fun onSuccess(list: List<Any>, append: Boolean) {
        UiUtils.finishRefreshing(binding.refresh)
        if (append) {
            flowAdapter.itemsAppend(list)
            if (list.isEmpty()) {
                flowAdapter.itemInsert(flowAdapter.itemCount, NoMoreData())
                binding.refresh.setEnableLoadMore(false)
            }
        } else {
            val items = arrayListOf<Any>(menu, MessageReviewTitle())
            if (list.isEmpty()) items.add(MessageEmpty("")) else items.addAll(list)
            flowAdapter.itemsReset(items)
            binding.refresh.setEnableLoadMore(list.isNotEmpty())
        }
    }

    override fun onFailed(throwable: Throwable) {
        UiUtils.finishRefreshing(binding.refresh)
    }

    /** A like (10) or new-follower (100) notification came or was read: the counts change. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCountChanged(event: IntHolder) {
        refreshCounts()
    }

    /** A comment notification came (MessageEvent 1): the list is read again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.type == 1) refresh()
    }
}
