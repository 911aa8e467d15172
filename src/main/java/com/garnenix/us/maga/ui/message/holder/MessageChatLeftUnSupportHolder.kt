/*
 * Binds an incoming chat message of a kind this build cannot display. It loads the sender's
 * avatar, makes a tap on it open MemberActivity, and fills the time row via onUpdateData. In place
 * of the message content it shows a fixed unsupported-version notice. The avatar and time handling
 * match MessageChatLeftHolder step for step; only the content area differs.
 */
package com.garnenix.us.maga.ui.message.holder

import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.databinding.ItemChatMessageUnsupportLeftBinding
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import com.solvevio.json.JsonUtil
import unnamed.DateFormatter
import unnamed.ImageLoader

class MessageChatLeftUnSupportHolder(view: View) : BaseMagaViewHolder<ChatMessage>(view) {
    private val binding = ItemChatMessageUnsupportLeftBinding.bind(view)

    override fun onBindData(data: ChatMessage) {
        // 头像
        val extContent = data.targetMember?.ext
        // Non-empty ext JSON on targetMember is parsed into the Member shown; otherwise
        // targetMember is used as is.
        val member = if (!TextUtils.isEmpty(extContent)) {
            JsonUtil.fromJson(extContent, Member::class.java)
        } else {
            data.targetMember
        }
        ImageLoader.loadAvatar(binding.avatar, member)

        listOf(binding.avatar).forEach {
            it.setOnClickListener {
                val context = context
                val intent = Intent(context, MemberActivity::class.java)
                val member = Member(data.fromUser)
                intent.putExtra("__intent_data", member)
                val activity = UiUtils.findActivity(context)
                // NEW_TASK is added only when no Activity can be found behind the context, as the
                // system requires for launches from non-Activity contexts.
                if (activity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, null)
                } else {
                    context.startActivity(intent);
                }
            }
        }

        onUpdateData(data)
        // The notice text is set in both cases, but for type-2 messages carrying imageInfo the
        // text view stays hidden.
        if (data.mtype == 2 && data.imageInfo != null) {
            binding.messageContent.visibility = View.GONE
        } else {
            binding.messageContent.visibility = View.VISIBLE
        }
        binding.messageContent.text = getStringRes(R.string.message_unsupport_version)
    }

    override fun onUpdateData(data: ChatMessage): Boolean {
        // A zero tag hides the time row; otherwise time is scaled by 1000 before formatting.
        if (data.tag == 0L) {
            binding.showTime.visibility = View.GONE
        } else {
            binding.showTime.visibility = View.VISIBLE
            binding.showTime.text = DateFormatter.formatTime(data.time * 1000)
        }
        return true
    }

    companion object UnSupportHolderCompanion
}
