/*
 * Binds a chat message sent by the current user into a right-side row. The avatar always comes
 * from UserProfileManager's member, not from the message, and tapping it opens the member screen
 * except in a guest login. After onUpdateData sets the time label, the JSON content is split into
 * the same two card layouts as the left-side row: a big-image layout for the big link styles and a
 * compact jump layout for all others. Each bind with content resets visibilities and the root
 * click listener, because the views are reused between messages.
 */
package com.garnenix.us.maga.ui.message.holder

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.databinding.ItemMessageConverseRightBinding
import com.garnenix.us.maga.intDpToPx
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import com.solvevio.json.JsonUtil
import unnamed.DateFormatter
import unnamed.ImageLoader
import unnamed.LinkRange

class MessageActionRightHolder(view: View) : BaseMagaViewHolder<ChatMessage>(view) {

    val binding = ItemMessageConverseRightBinding.bind(view)

    override fun onBindData(data: ChatMessage) {
        val content = data.content
        ImageLoader.loadAvatar(binding.avatar, UserProfileManager.getMember())
        // Called before the content check, so the time label is set even for a message with no
        // content.
        onUpdateData(data)

        listOf(binding.avatar).forEach {
            it.setOnClickListener {
                // In a guest session an avatar tap has no effect.
                if (AuthManager.isGuestLogin()) return@setOnClickListener
                val ctx = context
                val intent = Intent(ctx, MemberActivity::class.java)
                // The member screen receives a Member built from data.fromUser.
                intent.putExtra("__intent_data", Member(data.fromUser))
                // A context that is not backed by an activity needs a new task
                if (UiUtils.findActivity(ctx) == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // On JELLY_BEAN and later the overload that takes an options Bundle is used, with
                // no options.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ctx.startActivity(intent, null)
                } else {
                    ctx.startActivity(intent)
                }
            }
        }

        if (!content.isNullOrEmpty()) {
            // The content is parsed with toJsonObject, where the left-side row uses
            // parseJSONObject; the keys read afterwards are the same.
            val json = JsonUtil.toJsonObject(content)
            val title = json.optString("title")
            val link = json.optString("link")
            val img = json.optString("img")
            val msg = json.optString("msg")
            val hyperlinks = json.optString("hyperlinks")
            if (!TextUtils.isEmpty(hyperlinks)) {
                JsonUtil.fromJsonList(hyperlinks, LinkRange::class.java)
            }

            // These defaults are restored on each bind so that a row reused after a big-layout
            // message starts in the compact state.
            binding.bigTitleLine.isVisible = false
            binding.bottomLine.isVisible = true

            val bigimgLog = json.optString("link_big_img")
            val styleType = json.optInt("link_ui_style")
            // Big-image layout only for the big styles and when a big image URL is present
            if ((styleType == ChatMessage.MessageTypeHolder.typeTwo || styleType == ChatMessage.MessageTypeHolder.typeOne) && !TextUtils.isEmpty(bigimgLog)) {
                binding.bottomLine.isVisible = false
                binding.bigTitleLine.isVisible = true
                binding.jumpLayout.isVisible = false
                binding.bigmodeTitle.isVisible = true
                binding.bigmodeTitle.text = title
                // Visibility follows img being non-empty, while the image shown is link_big_img
                // with 6dp corners.
                binding.bigmodeImageContainer.isVisible = if (img.isNotEmpty()) {
                    binding.bigmodeImage.run {
                        ImageLoader.displayRoundedImage(this, bigimgLog, intDpToPx(6))
                    }
                    true
                } else {
                    false
                }
                binding.jumpLayout.isVisible = false
                // The whole row dispatches the link with the source "msg", and only when the
                // context is an Activity.
                binding.root.setOnClickListener {
                    val activity = context
                    if (activity is Activity) {
                        CocoSchemeUtil.dispatchSchemeFrom(activity, link, "msg")
                    }
                }
            } else {
                binding.bigmodeImageContainer.isVisible = false
                // Removes a root listener left by an earlier big-mode bind, so that taps reach
                // only the jump layout.
                binding.root.setOnClickListener(null)
                binding.jumpLayout.isVisible = true
                binding.bigmodeTitle.isVisible = false
                binding.thumb.isVisible = if (img.isNotEmpty()) {
                    binding.thumb.run {
                        // The thumbnail uses displayRoundedImage with the same 6dp radius, where
                        // the left-side row uses loadRoundedImage.
                        ImageLoader.displayRoundedImage(this, img, intDpToPx(6))
                    }
                    true
                } else false
                binding.jumpDesc.text = title.ifEmpty { "" }
                binding.jumpLayout.setOnClickListener {
                    val activity = context
                    if (activity is Activity) {
                        CocoSchemeUtil.dispatchSchemeFrom(activity, link, "msg")
                    }
                }
            }
            binding.messageContent.text = msg.ifEmpty { "" }
            binding.noteView.showNote(data)
        }
    }

    override fun onUpdateData(data: ChatMessage): Boolean {
        // A tag of 0 hides the time label; any other tag shows the time multiplied by 1000 before
        // formatting, so 90 becomes 90000.
        if (data.tag == 0L) {
            binding.showTime.isVisible = false
        } else {
            binding.showTime.isVisible = true
            binding.showTime.text = DateFormatter.formatTime(data.time * 1000)
        }
        return true
    }
}
