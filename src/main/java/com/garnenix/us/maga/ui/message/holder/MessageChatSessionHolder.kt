/*
 * Binds one chat-session row: the last-message time, an unread badge, the other party's name and
 * avatar, and a one-line preview of the last message. onBindData sets two click targets. Tapping
 * the avatar opens the member page for session.other, and tapping the row opens the chat screen.
 * It then hands the visible content to onUpdateData, which can also be called on its own to redraw
 * the row and always returns true. Each launch adds FLAG_ACTIVITY_NEW_TASK when
 * UiUtils.findActivity finds no Activity behind the context.
 */
package com.garnenix.us.maga.ui.message.holder

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.buildNameSpan
import com.garnenix.us.maga.databinding.ItemChatSessionBinding
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.message.MagaMessageChatActivity
import com.garnenix.us.maga.ui.message.model.MessageViewModel
import com.solvevio.json.JsonUtil
import unnamed.DateFormatter
import unnamed.ImageLoader
import unnamed.MessageChatSession

class MessageChatSessionHolder(view: View) : BaseMagaViewHolder<MessageChatSession>(view) {

    private val binding = ItemChatSessionBinding.bind(view)

    /**
     * Lazy, so the cast of context to ViewModelStoreOwner is only made on first access, and it
     * throws there if the context is not one.
     */
    private val viewModel: MessageViewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner).get(MessageViewModel::class.java)
    }
    /**
     * Message time is stored in seconds and is multiplied by 1000 before formatting. A null
     * message or time leaves the time text null. The badge is hidden at zero or below, and counts
     * above 99 are capped, so 42 shows "42" and 150 shows "99+".
     */
    private fun updateReadState(p: MessageChatSession) {
        binding.time.text = p.session.message?.time?.times(1000)?.let { DateFormatter.formatTime(it) }
        binding.unreadCount.isVisible = p.session.unread > 0
        p.session.unread.toString().let {
            binding.unreadCount.text = if (p.session.unread > 99) "99+" else it
        }
    }

    override fun onBindData(data: MessageChatSession) {
        // The listener does nothing when session.other is null, so a session without a counterpart
        // opens no member page.
        listOf(binding.avatar).forEach {
            it.setOnClickListener {
                data.session.other?.let {
                    val intent = Intent(context, MemberActivity::class.java)
                    intent.putExtra("__intent_data", it)
                    if (UiUtils.findActivity(context) == null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        context.startActivity(intent, null)
                    } else {
                        context.startActivity(intent)
                    }
                }
            }
        }
        // Unlike the avatar path, the row click starts the chat even when session.other is null,
        // passing that null as the extra.
        binding.root.setOnClickListener {
            val intent = Intent(context, MagaMessageChatActivity::class.java)
            intent.putExtra("__intent_data", data.session.other)
            if (UiUtils.findActivity(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                context.startActivity(intent, null)
            } else {
                context.startActivity(intent)
            }

        }

        onUpdateData(data)
    }

    @SuppressLint("SetTextI18n")
    override fun onUpdateData(data: MessageChatSession): Boolean {
        updateReadState(data)
        binding.name.text = data.session.other?.buildNameSpan(context)
        // ext is read as a JSON-encoded Member. When it is non-empty, the parsed object supplies
        // the avatar, and otherwise session.other itself is used.
        data.session.other?.ext.apply {
            if (!TextUtils.isEmpty(this)) {
                JsonUtil.fromJson(this, Member::class.java).let {
                    ImageLoader.loadAvatar(binding.avatar, it)
                }
            } else {
                ImageLoader.loadAvatar(binding.avatar, data.session.other)
            }
        }
        binding.content.text = StringBuilder().apply {
            // The preview is prefixed with the "you" string only when the last message came from
            // the current user, and gets no prefix otherwise.
            append(if (data.session.message?.fromUser == UserProfileManager.currentUserId) getStringRes(R.string.magamsg_you) else "")
            append(
                when (data.session.message?.mtype) {
                    1 -> {
                        data.session.message?.content ?: ""
                    }
                    2 -> {
                        getStringRes(R.string.magamsg_acceptinvite)
                    }
                    // content is JSON; show its "msg" field
                    7, 12, 123 -> {
                        (data.session.message?.content ?: "").let {
                            if (!TextUtils.isEmpty(it)) {
                                // If parsing yields null or there is no "msg" field, the preview
                                // part is an empty string.
                                JsonUtil.parseJSONObject(it)?.optString("msg", "") ?: ""
                            } else {
                                it
                            }
                        }
                    }
                    else -> getStringRes(R.string.magamsg_unsupported)
                }
            )
        }.toString()
        return true
    }
}
