package com.garnenix.us.maga.ui.message

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.buildNameSpan
import com.garnenix.us.maga.databinding.ActivityMessageChatBinding
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.maga.feed.viewmodel.ReportManager
import com.garnenix.us.maga.ui.maga.feed.viewmodel.ReportType
import com.garnenix.us.maga.ui.maga.feedback.ReportDialog
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import com.garnenix.us.maga.ui.message.entity.SessionData
import com.garnenix.us.maga.ui.message.holder.MessageActionLeftHolder
import com.garnenix.us.maga.ui.message.holder.MessageActionRightHolder
import com.garnenix.us.maga.ui.message.holder.MessageChatLeftHolder
import com.garnenix.us.maga.ui.message.holder.MessageChatLeftUnSupportHolder
import com.garnenix.us.maga.ui.message.holder.MessageChatRightHolder
import com.garnenix.us.maga.ui.message.holder.MessageChatRightUnSupportHolder
import com.garnenix.us.maga.ui.message.model.ChatViewModel
import com.garnenix.us.maga.ui.message.model.MessageViewModel
import com.garnenix.us.maga.upload.LocalMedia
import com.vanniktech.emoji.emoji.Emoji
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ChatMessageHolder
import unnamed.ChatSessionEvent
import unnamed.EmojiPanelListener
import unnamed.MatisseHelper
import unnamed.MessageChatSession
import unnamed.MessageEntry
import unnamed.MessageEnvelope
import unnamed.ToastUtil

/**
 * A chat with one member (extra "__intent_data", a Member; "__intent_session", its SessionData,
 * when known): the history, newest at the bottom (kept messages first, then the server's), older
 * pages on pull; text, emoji and images to send; the session is marked read. Long press on a
 * message copies, reports or deletes it; the "more" menu blocks or reports the member.
 */
class MagaMessageChatActivity : BaseMagaActivity(), MessageViewModel.MessageListener<Any> {

    private lateinit var binding: ActivityMessageChatBinding
    private lateinit var flowAdapter: FlowAdapter
    private val viewModel by viewModels<ChatViewModel>()
    private lateinit var member: Member

    private val repeatChecker = MessageViewModel.RepeatChecker { msgId ->
        flowAdapter.list.any { it is ChatMessage && it.msgId == msgId }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val target = intent.getParcelableExtra<Member>("__intent_data")
        if (target == null || target.id <= 0L) {
            finish()
            return
        }
        member = target
        binding = ActivityMessageChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.memberName.text = member.buildNameSpan(this)
        setupList()
        setupInput()
        binding.back.setOnClickListener { onBackPressed() }
        binding.more.setOnClickListener { showMoreMenu(it) }
        EventBus.getDefault().register(this)
        viewModel.reloadMember(member) { loaded ->
            loaded?.let { binding.memberName.text = member.buildNameSpan(this) }
        }
        viewModel.loadMessages(member, this, repeatChecker) { flowAdapter.notifyDataSetChanged() }
    }

    override fun onDestroy() {
        if (::binding.isInitialized) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun setupList() {
        flowAdapter = FlowAdapter.Builder()
            .add(MessageChatLeftHolder::class.java)
            .add(MessageChatRightHolder::class.java)
            .add(MessageChatLeftUnSupportHolder::class.java)
            .add(MessageChatRightUnSupportHolder::class.java)
            .add(MessageActionLeftHolder::class.java)
            .add(MessageActionRightHolder::class.java)
            .build()
        // Own messages on the right; text (1) and images (2) as chat rows, link cards (7, 12, 123)
        // as action rows, anything else as unsupported.
        flowAdapter.addDispatcher(ChatMessage::class.java, object : FlowAdapter.Dispatcher<ChatMessage>() {
            override fun dispatch(data: ChatMessage): Class<out FlowHolder<*>> {
                val mine = data.fromUser == UserProfileManager.currentUserId
                return when (data.mtype) {
                    1, 2 -> if (mine) MessageChatRightHolder::class.java else MessageChatLeftHolder::class.java
                    7, 12, 123 -> if (mine) MessageActionRightHolder::class.java else MessageActionLeftHolder::class.java
                    else -> if (mine) MessageChatRightUnSupportHolder::class.java else MessageChatLeftUnSupportHolder::class.java
                }
            }
        })
        binding.recyclerview.layoutManager = LinearLayoutManager(this)
        binding.recyclerview.adapter = flowAdapter
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            viewModel.loadMoreMessages(this) { UiUtils.finishRefreshing(binding.refreshLayout) }
        }
    }

    private fun setupInput() {
        KPSwitchConflictUtil.attach(
            binding.panelRoot, binding.editText,
            KPSwitchConflictUtil.SubPanelAndTrigger(binding.panelEmoji, binding.icEmoji)
        )
        binding.panelEmoji.setPanelClickListener(object : EmojiPanelListener {
            override fun onEmojiSelected(emoji: Emoji) {
                val start = binding.editText.selectionStart.coerceAtLeast(0)
                binding.editText.text?.insert(start, emoji.unicode)
            }

            override fun onDelete() {
                binding.editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            }
        })
        binding.send.setOnClickListener { sendText() }
        binding.sendImage.setOnClickListener {
            MatisseHelper.openImageSelector(this, null, REQUEST_IMAGE, { _, resultCode, data ->
                if (resultCode == Activity.RESULT_OK) {
                    MatisseHelper.getSelectedMedia(data).firstOrNull()?.let { sendImage(it) }
                }
            })
        }
        binding.press.setOnClickListener { KPSwitchConflictUtil.hidePanelAndKeyboard(binding.panelRoot) }
    }

    /**
     * Sends the typed text (nothing when it is blank) and shows it once the server has answered:
     * as sent, or as failed (status 2) with its resend mark.
     */
    private fun sendText() {
        val text = binding.editText.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) return
        binding.editText.setText("")
        viewModel.sendMessageText(text, member) { msg, error ->
            if (error != null) ToastUtil.show(getStringRes(R.string.chat_message_send_fail_not_sending))
            addMessage(msg as ChatMessage)
        }
    }

    /** Shows the image at once (sending), then as sent or failed. */
    fun sendImage(media: LocalMedia) {
        viewModel.sendImage(null, media, member) { msg, echo, _, status ->
            val chat = msg as? ChatMessage ?: return@sendImage
            if (echo) addMessage(chat) else onImageStatus(chat, status)
        }
    }

    private fun onImageStatus(chat: ChatMessage, status: Int) {
        if (status >= 0) chat.status = status
        val index = flowAdapter.list.indexOfFirst { it === chat }
        if (index >= 0) flowAdapter.itemChanged(index) else if (status != -1) addMessage(chat)
    }

    private fun addMessage(chat: ChatMessage) {
        if (!flowAdapter.list.contains(chat)) flowAdapter.itemInsert(flowAdapter.itemCount, chat)
        binding.recyclerview.scrollToPosition(flowAdapter.itemCount - 1)
    }

    private fun sessionData(): SessionData {
        val session = viewModel.mSession
        return intent.getParcelableExtra("__intent_session")
            ?: SessionData(session?.sessionId ?: 0L, session?.sessionType ?: 1)
    }

    /** Block or unblock the member, or report them. */
    private fun showMoreMenu(anchor: View) {
        val blocked = member.isBlocked()
        ReportDialog.Builder(this)
            .addSimpleItem(
                R.drawable.ic_delete, getStringRes(if (blocked) R.string.remove_block else R.string.make_block)
            ) {
                val onError = { _: Throwable ->
                    ToastUtil.show(getStringRes(if (blocked) R.string.unblock_failed else R.string.block_failed))
                }
                if (blocked) {
                    viewModel.unblockUser(member, member.id, { ToastUtil.show(getStringRes(R.string.unblocked_success)) }, onError)
                } else {
                    viewModel.blockUser(member, member.id, { ToastUtil.show(getStringRes(R.string.blocked)) }, onError)
                }
            }
            .addSimpleItem(R.drawable.ic_maga_report, getStringRes(R.string.click_report)) {
                ReportManager.reportByType(this, ReportType.Chat, null, member, "Chat") { reasons, desc, _ ->
                    viewModel.reportUser(reasons, desc, member.id)
                }
            }
            .build().showAt(anchor)
    }

    override fun onMsgSuccess(list: List<Any>, index: Int) {
        UiUtils.finishRefreshing(binding.refreshLayout)
        when (index) {
            // older messages go on top
            4 -> flowAdapter.itemsRangeInsert(0, list)
            MessageViewModel.WHAST_LOAD_FIRST -> {
                flowAdapter.itemsReset(list)
                binding.recyclerview.scrollToPosition(flowAdapter.itemCount - 1)
            }
            else -> {
                flowAdapter.itemsAppend(list.filterNot { it is ChatMessage && repeatChecker.isRepeat(it.msgId) })
                binding.recyclerview.scrollToPosition(flowAdapter.itemCount - 1)
                // after the page is kept (right after this call), so the newest id is known
                binding.recyclerview.post { viewModel.readSessionInDb() }
            }
        }
    }

    override fun onFailed(throwable: Throwable) {
        UiUtils.finishRefreshing(binding.refreshLayout)
    }

    /** A message's menu chose delete. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteMessage(event: ChatMessageHolder) {
        val msg = event.message
        viewModel.deleteMessage(sessionData(), msg) { flowAdapter.itemRemoved(msg) }
    }

    /** A message's menu chose report, with the reason picked. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReportMessage(event: MessageEntry) {
        lifecycleScope.launch {
            viewModel.reportMsg(event.message, event.index, event.tag.orEmpty()) {
                ToastUtil.show(getStringRes(R.string.report_completed))
            }
        }
    }

    /** A failed image was sent again from its row. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImageResend(event: MessageEnvelope) {
        (event.messageData as? ChatMessage)?.let { onImageStatus(it, event.type) }
    }

    /** A message of this chat came in. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatSession(event: ChatSessionEvent) {
        val session = event.data as? MessageChatSession ?: return
        val chat = session.session.message ?: return
        if (session.targetId != member.id || chat.fromUser != member.id || repeatChecker.isRepeat(chat.msgId)) return
        viewModel.sessionAddChat(chat)
        ChatMessage.convertImageMessage(chat)
        addMessage(chat)
        viewModel.readSessionInDb()
    }

    private companion object {
        const val REQUEST_IMAGE = 310
    }
}
