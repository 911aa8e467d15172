/*
 * Binds one like or share notification row: avatars, time, cover, a sentence naming who acted, and
 * a background that shows whether the row is read. onBindData fills the views and sets the click
 * handlers. Row, cover and avatar taps open MessageMemberListActivity when there are several
 * members, and otherwise PostSlideDetailActivity or MemberActivity. jumpData is set during binding
 * and read later by jumpToDetail, so a bind must come before any click. Opening the detail marks
 * the row read and repaints it.
 */
package com.garnenix.us.maga.ui.message.holder

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.databinding.ItemMessageLikeBinding
import com.garnenix.us.maga.getColorCompat
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.logText
import com.garnenix.us.maga.storage.sqlite.MessageLike
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.message.MessageMemberListActivity
import com.garnenix.us.maga.ui.message.entity.PushJumpData
import com.garnenix.us.maga.ui.message.model.MessageViewModel
import unnamed.DateFormatter
import unnamed.ItemOperator

class MessageLikeHolder(view: View) : BaseMagaViewHolder<MessageLike>(view) {
    private val binding = ItemMessageLikeBinding.bind(view)

    /**
     * Resolved on first use. The holder's context must implement ViewModelStoreOwner, or the cast
     * throws.
     */
    private val viewModel: MessageViewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner).get(MessageViewModel::class.java)
    }

    /**
     * Rebuilt on every bind from the row's type, subType, post and review, and sent to the detail
     * screen as its extra.
     */
    private lateinit var jumpData: PushJumpData

    private fun jumpToDetail(like: MessageLike) {
        val intent = Intent(context, PostSlideDetailActivity::class.java)
        // The post extra is the like's post if there is one, else a Post built only from the
        // review's pid, else null.
        val data: Post? = if (like.post != null) {
            like.post
        } else if (like.review != null) {
            Post(like.review!!.pid)
        } else {
            null
        }
        intent.putExtra("__intent_data", data)
        intent.putExtra("__intent_extra", jumpData)
        intent.putExtra("__intent_from", "msg-like")
        // The row is marked read before the detail activity starts.
        updateReadState(like)
        // A context with no Activity behind it needs FLAG_ACTIVITY_NEW_TASK to start an activity;
        // every launch in this holder makes the same check.
        if (UiUtils.findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // The startActivity overload that takes an options Bundle exists only from API 16; since
        // the Bundle is null, both branches behave the same.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            context.startActivity(intent, null)
        } else {
            context.startActivity(intent)
        }
    }

    private fun updateReadState(like: MessageLike) {
        // Acts only on an unread row (haveRead == 0), so repeated taps persist the change just
        // once: the flag is set to 1, saved through the view model, and the background is
        // repainted.
        if (like.haveRead == 0) {
            like.haveRead = 1
            viewModel.updateReadState(like)
            onUpdateData(like)
        }
    }

    override fun onUpdateData(data: MessageLike): Boolean {
        // haveRead 0 gets message_unread_bg; any other value gets white.
        itemView.setBackgroundColor(getColorCompat(if (data.haveRead == 0) R.color.message_unread_bg else R.color.white))
        return true
    }

    @SuppressLint("SetTextI18n")
    override fun onBindData(data: MessageLike) {
        // A row with no member list is left as it is, with no avatar, text or listeners set.
        val members = data.members ?: return
        binding.avatar.setData(members, false)
        binding.time.text = DateFormatter.formatTime(data.createTime * 1000)
        binding.cover.updateContent(data.type, data.post, data.review)
        jumpData = PushJumpData(data.type, data.subType, data.post, data.review)
        // With several members, the row opens the member list and does not mark the row read; with
        // one member it opens the detail, which does.
        binding.root.setOnClickListener {
            if (members.size > 1) {
                //show like member list
                val intent = Intent(context, MessageMemberListActivity::class.java)
                intent.putExtra("__intent_data", data)
                if (UiUtils.findActivity(context) == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, null)
                } else {
                    context.startActivity(intent)
                }
            } else {
                jumpToDetail(data)
            }
        }
        binding.cover.setOnClickListener {
            jumpToDetail(data)
        }
        // Without an ItemOperator registered, nothing is shown but the long press is still
        // consumed.
        binding.root.setOnLongClickListener {
            (adapter.mExtend.get("extent_message_op") as? ItemOperator)?.operate(
                data,
                itemView
            ) { adapter.itemRemoved(data) }
            return@setOnLongClickListener true
        }
        //build styled content text
        val mem = members[0]
        // The sentence starts with the first member's name, or is empty if the name is null;
        // nameLen marks where the grey connector text begins.
        val contentStr = SpannableStringBuilder(mem.name ?: "")
        val nameLen = contentStr.length
        // mem.flag picks the connector: 1 adds nothing, and 2 names members[1]. Any other value
        // shows a count of flag - 1, so flag 5 gives "name and 4 people", while 0 or below gives
        // "and other people".
        when (mem.flag) {
            1 -> {}
            2 -> {
                contentStr.append(" and ")
                contentStr.setSpan(
                    ForegroundColorSpan(getColorCompat(R.color.c80000000_black)),
                    nameLen,
                    contentStr.length,
                    Spanned.SPAN_COMPOSING
                )
                // The second name is appended after the span is set, so it keeps the default color
                // and only " and " is grey.
                contentStr.append(members[1].name)
            }
            else -> {
                val otherSize = if (mem.flag > 1) mem.flag - 1 else 0
                if (otherSize > 0) {
                    contentStr.append(" and $otherSize people")
                } else {
                    contentStr.append(" and other people")
                }
                contentStr.setSpan(
                    ForegroundColorSpan(getColorCompat(R.color.c80000000_black)),
                    nameLen,
                    contentStr.length,
                    Spanned.SPAN_COMPOSING
                )
            }
        }
        // Marks where the action phrase starts, so the final grey span covers the phrase but not
        // the names.
        val directLength = contentStr.length
        // subType 60 reads as shared and any other value as liked; type 100 names a post, 110 a
        // comment, and any other type adds nothing, which leaves a zero-length span.
        val actionName = if (data.subType == 60) "shared" else "liked"
        val directContent = when (data.type) {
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
        // With several members, an avatar tap behaves like a row tap; with one member it opens
        // that member's profile, except for id 2, which only logs the
        // message_error_user_with_id_two string.
        binding.avatar.setOnClickListener {
            if (members.size > 1) {
                //show like member list
                val intent = Intent(context, MessageMemberListActivity::class.java)
                intent.putExtra("__intent_data", data)
                if (UiUtils.findActivity(context) == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, null)
                } else {
                    context.startActivity(intent)
                }
            } else {
                if (mem.id == 2L) {
                    getStringRes(R.string.message_error_user_with_id_two).logText()
                    return@setOnClickListener
                }
                //show user center
                val intent = Intent(context, MemberActivity::class.java)
                intent.putExtra("__intent_data", mem)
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
    }

}
