/*
 * Binds one row in the member list of a single like notification. Each row shows one Member, while
 * the time, cover and action sentence come from the MessageLike stored in the adapter's mExtend
 * under "__arguments_data". A row tap opens the same post detail as the like holder, an avatar tap
 * opens the member's profile, and a long press goes to any registered ItemOperator. Nothing here
 * changes read state.
 */
package com.garnenix.us.maga.ui.message.holder

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.databinding.ItemMessageLikeBinding
import com.garnenix.us.maga.getColorCompat
import com.garnenix.us.maga.storage.sqlite.MessageLike
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.message.entity.PushJumpData
import unnamed.DateFormatter
import unnamed.ListFactory
import unnamed.ItemOperator

class MessageMemberListHolder(view: View) : BaseMagaViewHolder<Member>(view) {
    private val binding = ItemMessageLikeBinding.bind(view)

    /**
     * This row has no read or unread background, so there is nothing to refresh.
     */
    override fun onUpdateData(data: Member): Boolean {
        return true
    }

    private lateinit var jumpData: PushJumpData

    @SuppressLint("SetTextI18n")
    override fun onBindData(member: Member) {
        binding.avatar.setData(ListFactory.of(member))
        // Without a MessageLike in mExtend, only the avatar is bound; the time, text and listeners
        // stay unset.
        val like = adapter.mExtend.get("__arguments_data") as? MessageLike
        if (like != null) {
            binding.time.text = DateFormatter.formatTime(like.createTime * 1000)
            binding.cover.updateContent(like.type, like.post, like.review)
            jumpData =
                PushJumpData(like.type, like.subType, like.post, like.review)
            //open post detail
            binding.root.setOnClickListener {
                val intent = Intent(context, PostSlideDetailActivity::class.java)
                // The post is chosen as in the like holder: the like's post, else a Post holding
                // only the review's pid, else null.
                val post: Post? = if (like.post != null) {
                    like.post
                } else if (like.review != null) {
                    Post(like.review!!.pid)
                } else {
                    null
                }
                intent.putExtra("__intent_data", post)
                intent.putExtra("__intent_extra", jumpData)
                intent.putExtra("__intent_from", "msg-like")
                if (UiUtils.findActivity(context) == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, null)
                } else {
                    context.startActivity(intent)
                }
            }
            // The operator gets the shared MessageLike, not this member, and the removal callback
            // passes that same like to the adapter.
            binding.root.setOnLongClickListener {
                (adapter.mExtend.get("extent_message_op") as? ItemOperator)?.operate(
                    like,
                    itemView
                ) { adapter.itemRemoved(like) }
                return@setOnLongClickListener true
            }
            //build styled content text
            val contentStr = SpannableStringBuilder(member.name ?: "")
            // equals the name length, so the grey span covers only the action phrase; for example,
            // subType 60 with type 100 gives " shared your post".
            val directLength = contentStr.length
            val actionName = if (like.subType == 60) "shared" else "liked"
            val directContent = when (like.type) {
                100 -> {
                    " $actionName your post"
                }
                110 -> {
                    " $actionName your comment"
                }
                else -> {
                    ""
                }
            }
            contentStr.append(directContent)
            contentStr.setSpan(
                ForegroundColorSpan(getColorCompat(R.color.c80000000_black)),
                directLength,
                contentStr.length,
                Spanned.SPAN_COMPOSING
            )
            binding.content.text = contentStr
            binding.avatar.setOnClickListener {
                // A member with id 2 is ignored here without any log, whereas the like holder logs
                // a string for it.
                if (member.id == 2L) {
                    return@setOnClickListener
                }
                //show user center
                val intent = Intent(context, MemberActivity::class.java)
                intent.putExtra("__intent_data", member)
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
}
