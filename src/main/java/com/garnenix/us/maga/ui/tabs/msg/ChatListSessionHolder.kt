package com.garnenix.us.maga.ui.tabs.msg

import android.content.Intent
import android.os.Build
import android.view.View
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.buildNameSpan
import com.garnenix.us.maga.databinding.LayoutChatListSessionBinding
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.message.MagaMessageChatActivity
import com.garnenix.us.maga.ui.message.entity.SessionData
import com.solvevio.json.JsonUtil
import unnamed.DateFormatter
import unnamed.ImageLoader
import unnamed.MessageChatSession
import unnamed.SessionDialogs

class ChatListSessionHolder(view: View) : BaseMagaViewHolder<MessageChatSession>(view) {
    var session: MessageChatSession? = null
    private val binding = LayoutChatListSessionBinding.bind(view)

    init {
        // One listener serves msg, root and avatar: the avatar opens the member page, any other
        // view opens the chat.
        val listener = View.OnClickListener { v ->
            if (v.id == R.id.avatar) {
                val intent = Intent(context, MemberActivity::class.java)
                intent.putExtra(
                    "__intent_data",
                    session?.session?.other
                )
                // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
                UiUtils.findActivity(context) ?: run {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, null)
                } else {
                    context.startActivity(intent)
                }
            } else {
                val intent = Intent(context, MagaMessageChatActivity::class.java)
                // With no bound session the chat screen starts without extras.
                session?.session?.let {
                    intent.putExtra(
                        "__intent_data", it.other
                    )
                    intent.putExtra(
                        "__intent_session",
                        SessionData(
                            session!!.sessionId,
                            it.sessionType
                        )
                    )
                }
                UiUtils.findActivity(context) ?: run {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, null)
                } else {
                    context.startActivity(intent)
                }
            }

        }
        binding.msg.setOnClickListener(listener)
        binding.root.setOnClickListener(listener)
        binding.avatar.setOnClickListener(listener)

        // The press is consumed only when a session is bound; otherwise it falls through.
        val longListener = View.OnLongClickListener {
            session?.let {
                SessionDialogs.show(itemView.context,it)
                return@OnLongClickListener true
            }
            return@OnLongClickListener false
        }

        binding.root.setOnLongClickListener(longListener)
        binding.avatar.setOnLongClickListener(longListener)
    }

    private fun onUpdateReadState(sessionData: MessageChatSession) {
        val count = sessionData.session.unread
        // Zero or negative counts hide the badge; above 99 shows "99+", so 150 reads "99+".
        binding.count.visibility = if (count > 0) View.VISIBLE else View.GONE
        binding.count.text =
            if (count > 99) "99+" else count.toString()
    }

    private fun setMsgShow(sessionData: MessageChatSession) {
        val latestMsg = sessionData.session.message
        // Type 1 shows the text, type 2 an image label, and types 7, 12 and 123 the "msg" field of
        // JSON content. Empty content or a null parse gives empty text.
        val text = when (latestMsg?.mtype) {
            1 -> {
                latestMsg?.content ?: ""
            }
            2 -> {
                getStringRes(R.string.word_extra_msg_image)
            }
            7,
            12,
            123 -> {
                val content = latestMsg?.content ?: ""
                if (content.isNotEmpty()) {
                    JsonUtil.toJsonObject(content)?.optString("msg", "") ?: ""
                } else {
                    content
                }
            }
            else -> {
                getStringRes(R.string.word_extra_msg_others)
            }
        }

        binding.msg.text = text
        binding.time.text = latestMsg?.let{
            // The time is multiplied by 1000 before formatting, so 1700000000 becomes
            // 1700000000000. With no message the time is blank.
            DateFormatter.formatTime((latestMsg.time * 1000).toLong())
        } ?: ""
    }

    private fun setUserShow(sessionData: MessageChatSession) {
        binding.name.text =
            sessionData.session.other?.buildNameSpan(context)

        // A non-empty ext is read as Member JSON, and that member's avatar is used instead.
        if (sessionData.session.other?.ext.isNullOrEmpty()) {
            ImageLoader.loadAvatar(
                binding.avatar,
                sessionData.session.other
            )
        } else {
            ImageLoader.loadAvatar(
                binding.avatar,
                JsonUtil.fromJson(
                    sessionData.session.other?.ext,
                    Member::class.java
                )
            )
        }
    }

    override fun onBindData(data: MessageChatSession) {
        // Stored before drawing, so the click handlers act on the item bound last.
        session = data
        onUpdateData(data)
    }

    override fun onUpdateData(data: MessageChatSession): Boolean {
        onUpdateReadState(data)
        setUserShow(data)
        setMsgShow(data)
        return true
    }

}
