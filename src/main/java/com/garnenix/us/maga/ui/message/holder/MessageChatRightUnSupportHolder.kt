/*
 * Shows a right-side message from the signed-in user whose type the app cannot display. It uses
 * the same layout as the normal right holder but always sets the fallback "not supported" text.
 * onBindData sets the avatar and its profile click, lets onUpdateData set the timestamp, then
 * hides the text for image messages. There is no send state, resend or long-press menu here.
 */
package com.garnenix.us.maga.ui.message.holder

import android.content.Intent
import android.os.Build
import android.view.View
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.databinding.ItemChatMessageRightBinding
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import unnamed.DateFormatter
import unnamed.ImageLoader

class MessageChatRightUnSupportHolder(view: View) : BaseMagaViewHolder<ChatMessage>(view) {
    private val binding = ItemChatMessageRightBinding.bind(view)

    override fun onBindData(data: ChatMessage) {
        ImageLoader.loadAvatar(binding.avatar, UserProfileManager.getMember())
        // Attaches a single listener, to the avatar. It has no guest check, so any session can
        // open the sender's profile.
        listOf(binding.avatar).forEach { view ->
            view.setOnClickListener {
                val intent = Intent(context, MemberActivity::class.java)
                intent.putExtra("__intent_data", Member(data.fromUser))
                // Starting from a context that is not an activity needs a new task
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
        onUpdateData(data)

        // An image message that has image info keeps its text bubble hidden. Every other message
        // shows the fallback text.
        if (data.mtype == 2 && data.imageInfo != null) {
            binding.messageContent.visibility = View.GONE
        } else {
            binding.messageContent.visibility = View.VISIBLE
        }

        // Set after the visibility choice, so the text is the same whichever branch ran.
        binding.messageContent.text = getStringRes(R.string.maga_msg_not_support)
    }

    /**
     * Only the timestamp depends on the data. A tag of 0 hides it, and otherwise data.time times
     * 1000 is formatted.
     */
    override fun onUpdateData(data: ChatMessage): Boolean {
        if (data.tag == 0L) {
            binding.showTime.visibility = View.GONE
        } else {
            binding.showTime.visibility = View.VISIBLE
            binding.showTime.text = DateFormatter.formatTime(data.time * 1000)
        }
        return true
    }

    companion object
}
