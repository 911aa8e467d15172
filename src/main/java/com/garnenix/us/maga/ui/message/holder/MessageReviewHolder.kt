/*
 * Renders one review-notification row and sends taps to either the post detail screen or the
 * member page. onBindData builds the coloured summary text, stores a PushJumpData for later
 * navigation and wires the listeners, with this holder as the click handler. Opening a post marks
 * the message read through the shared MessageViewModel, then recolours the row through
 * onUpdateData.
 */
package com.garnenix.us.maga.ui.message.holder

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.databinding.ItemMessageReviewBinding
import com.garnenix.us.maga.getColorCompat
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.message.entity.PushJumpData
import com.garnenix.us.maga.ui.message.model.MessageViewModel
import unnamed.DateFormatter
import unnamed.ImageLoader
import unnamed.ItemOperator
import unnamed.MessageReview
import unnamed.ToastUtil

class MessageReviewHolder(view: View) : BaseMagaViewHolder<MessageReview>(view),
    View.OnClickListener {

    private val binding = ItemMessageReviewBinding.bind(view)

    /**
     * Assigned on every bind and read when a post is opened, so a row must be bound before its
     * content or root can be clicked.
     */
    private lateinit var jumpData: PushJumpData

    /**
     * Resolved on first use only; the holder's context must be a ViewModelStoreOwner, and the view
     * model belongs to that owner, not to this row.
     */
    private val viewModel: MessageViewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner).get(
            MessageViewModel::class.java
        )
    }

    private fun appendAtData(builder: SpannableStringBuilder) {

        val profile = AuthManager.getProfile() ?: return
        // start is taken before the append so the span covers only the new text: for "Ann" plus
        // "@Bob " it runs from 3 to 8.
        val start = builder.length
        builder.append("@${profile.name} ")
        builder.setSpan(
            ForegroundColorSpan(
                getColorCompat(R.color.color_e948ff)
            ), start, builder.length, 256
        )
    }

    private fun appendMessageTypeData(builder: SpannableStringBuilder, type: String) {
        val start = builder.length
        builder.append(type)
        builder.setSpan(
            ForegroundColorSpan(
                getColorCompat(R.color.base_secondary_text_color)
            ), start, builder.length, 256
        )
    }

    private fun enterMemberPage() {
        val context = context
        val intent = Intent(context, MemberActivity::class.java)
        intent.putExtra("__intent_data", data.member)
        // Without an Activity behind the context, Android requires FLAG_ACTIVITY_NEW_TASK to start
        // an activity.
        if (UiUtils.findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            context.startActivity(intent, null)
        } else {
            context.startActivity(intent)
        }
    }

    private fun enterPostDetailPage() {
        val message = data
        // Prefers the message's own post and otherwise builds a minimal Post from the reply's pid;
        // with neither, it returns without marking the message read.
        val post = message.post ?: message.reply?.run {
            Post(postId = pid)
        } ?: return
        // A hidden post only shows a toast, yet the message is still marked read below.
        if (post.isHidden) {
            ToastUtil.show(getStringRes(R.string.common_post_has_been_hidden))
        } else {
            val context = context
            val intent = Intent(context, PostSlideDetailActivity::class.java)
            intent.putExtra("__intent_data", post)
            intent.putExtra("from_comment", true)
            intent.putExtra("__intent_extra", jumpData)
            intent.putExtra("__intent_from", "notify")
            if (UiUtils.findActivity(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                context.startActivity(intent, null)
            } else {
                context.startActivity(intent)
            }
        }
        updateReadState(message)
    }

    /**
     * Marks an unread message read once, saving it through the view model and recolouring the row;
     * an already-read message triggers no call.
     */
    private fun updateReadState(q: MessageReview) {
        // 0 = unread, 1 = read
        if (q.haveRead == 0) {
            q.haveRead = 1
            viewModel.updateReadState(q)
            onUpdateData(q)
        }
    }

    override fun onClick(v: View) {
        if (v == binding.root || v == binding.content) {
            enterPostDetailPage()
        } else if (v == binding.avatar) {
            enterMemberPage()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindData(data: MessageReview) {
        val member = data.member
        ImageLoader.load(binding.avatar, member)
        // createTime is multiplied by 1000 before formatting, so a stored 5 reaches DateFormatter
        // as 5000.
        binding.time.text = DateFormatter.formatTime(data.createTime * 1000)
        binding.cover.updateContent(data.subType, data.post, data.reply)

        val builder = SpannableStringBuilder("${member?.name ?: ""}")
        // Type 90 always tags the current user; type 40 takes its phrase from subType and tags the
        // user only for 110. Other types show the name, then the review text.
        when (data.type) {
            90 -> {
                appendMessageTypeData(builder, " mention you in a comment: ")
                appendAtData(builder)
            }
            40 -> {
                appendMessageTypeData(
                    builder, when (data.subType) {
                        100 -> " commented: "
                        110 -> " reply to you in comments: "
                        else -> ""
                    }
                )
                if (data.subType == 110) {
                    appendAtData(builder)
                }
            }
        }
        builder.append(data.review?.reviewText ?: "")
        binding.content.setText(builder)
        binding.content.movementMethod = LinkMovementMethod()
        jumpData =
            PushJumpData(data.subType, data.type, data.post, data.reply, data.review)

        // Long presses go to the adapter's "extent_message_op" operator, whose callback removes
        // this item; returning true consumes the press, so no click follows.
        arrayOf(binding.content, binding.root).toList().forEach { view ->
            view.setOnLongClickListener {
                (adapter.mExtend["extent_message_op"] as? ItemOperator)?.operate(
                    data, itemView
                ) { adapter.itemRemoved(data) }
                true
            }
        }

        binding.content.setOnClickListener(this)
        binding.root.setOnClickListener(this)
        binding.avatar.setOnClickListener(this)

        onUpdateData(data)
    }

    /**
     * Unread rows get the tinted background and read rows get white.
     */
    override fun onUpdateData(data: MessageReview): Boolean {
        itemView.setBackgroundColor(
            getColorCompat(
                if (data.haveRead == 0) R.color.color_f5f7fa else R.color.white
            )
        )
        return true
    }
}
