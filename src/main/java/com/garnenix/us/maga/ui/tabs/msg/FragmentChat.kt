package com.garnenix.us.maga.ui.tabs.msg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.databinding.FragmentMsgChatBinding
import com.garnenix.us.maga.delegate.CrumbDelegate
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import com.garnenix.us.maga.ui.message.holder.MessageEmptyHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ChatSessionEvent
import unnamed.MessageEvent
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.SessionEntry

/**
 * The chat page of the message tab: the stored chat sessions, newest first, in pages; a pull syncs
 * them from the server first. A session's long press offers remove (1) and delete (2) through
 * SessionEntry.
 */
class FragmentChat : MsgPageFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): FragmentChat = FragmentChat()
    }

    private lateinit var binding: FragmentMsgChatBinding
    private lateinit var flowAdapter: FlowAdapter
    private val viewModel by viewModels<ChatListViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMsgChatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        flowAdapter = FlowAdapter.Builder()
            .add(ChatListSessionHolder::class.java)
            .add(MessageEmptyHolder::class.java)
            .add(NoMoreDataHolder::class.java)
            .build()
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = flowAdapter
        binding.refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                ChatMessage.queryChatSessions(lifecycleScope)
                refresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.appendChatList { list, more -> show(list, more, true) }
            }
        })
    }

    override fun refresh() {
        viewModel.loadChatList { list, more -> show(list, more, false) }
    }

    private fun show(list: List<Any>, more: Boolean, append: Boolean) {
        UiUtils.finishRefreshing(binding.refresh)
        if (append) flowAdapter.itemsAppend(list) else flowAdapter.itemsReset(list)
        binding.refresh.setEnableLoadMore(more)
    }

    /** The session sheet's choice: 1 removes the session, 2 deletes it with its messages. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSessionEntry(entry: SessionEntry) {
        val done = {
            flowAdapter.itemRemoved(entry.session)
            CrumbDelegate.refreshSessionUnread(true)
        }
        if (entry.index == 2) viewModel.deleteSession(entry.session, done) else viewModel.removeSession(entry.session, done)
    }

    /** Sessions were synced (MessageEvent 9) or changed by a message: the list is read again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.type == 9) refresh()
    }

    /** A message was kept (2: a received one, which also changes the unread badge). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatSessionEvent(event: ChatSessionEvent) {
        refresh()
        if (event.type == 2) CrumbDelegate.refreshSessionUnread(true)
    }
}
