/*
 * Binds a "started following you" notification row with the follower's avatar, the time, the name
 * plus grey trailing text, and a follow button. onBindData fills the fixed parts and registers the
 * holder as click and long-click listener, then onUpdateData sets the background from the read
 * state and the button from member.atted. A row click marks the item read and opens the member
 * page. The follow button calls MemberViewModel.attMember and on success updates the message and
 * redraws. A long click passes the item to an ItemOperator taken from the adapter's extras.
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
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.databinding.ItemMessageFollowBinding
import com.garnenix.us.maga.getColorCompat
import com.garnenix.us.maga.logError
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.member.model.MemberViewModel
import com.garnenix.us.maga.ui.message.model.MessageViewModel
import unnamed.DateFormatter
import unnamed.MessageFollow
import unnamed.ItemOperator

class MessageFollowHolder(view: View) : BaseMagaViewHolder<MessageFollow>(view), View.OnClickListener,
    View.OnLongClickListener {

    private val binding = ItemMessageFollowBinding.bind(view)
    /**
     * Both view models are lazy, so the cast of context to ViewModelStoreOwner happens on first
     * use and throws if the context is not one.
     */
    private val viewModel: MessageViewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner).get(MessageViewModel::class.java)
    }
    private val memberViewModel: MemberViewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner).get(MemberViewModel::class.java)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindData(data: MessageFollow) {
        // With no member the views are cleared so nothing from an earlier binding stays visible.
        val member = data.member ?: run {
            binding.avatars.visibility = View.INVISIBLE
            binding.follow.visibility = View.INVISIBLE
            binding.time.text = ""
            binding.content.text = ""
            return
        }
        binding.avatars.visibility = View.VISIBLE
        binding.follow.visibility = View.VISIBLE
        binding.avatars.apply {
            setData(listOf(member))
        }
        // createTime is in seconds and is converted to milliseconds for the formatter.
        binding.time.text = DateFormatter.formatTime(data.createTime * 1000)
        binding.content.text = SpannableStringBuilder(member.name ?: "").apply {
            // len marks where the name ends, so the colour span covers only the appended text. For
            // the name "Ann", len is 3 and the span runs from 3 to 25.
            val len = length
            append(" started following you")
            setSpan(
                ForegroundColorSpan(getColorCompat(R.color.font_desc_color)), len, this.length,
                Spanned.SPAN_COMPOSING
            )
        }
        // Listeners are set again on every bind, and onClick tells the targets apart by comparing
        // the clicked view.
        binding.follow.setOnClickListener(this@MessageFollowHolder)
        binding.root.setOnClickListener(this@MessageFollowHolder)
        binding.root.setOnLongClickListener(this@MessageFollowHolder)
        onUpdateData(data)
    }

    override fun onUpdateData(data: MessageFollow): Boolean {
        // Without a member it returns false and leaves the views as onBindData cleared them.
        val member = data.member ?: return false
        // Unread rows (haveRead 0) get the divider colour; any other state shows white.
        itemView.setBackgroundColor(
            getColorCompat(
                if (data.haveRead == 0)
                    R.color.divider_color
                else
                    R.color.white
            )
        )
        binding.follow.setFollowState(member.atted)
        return true
    }

    /**
     * If no ItemOperator is stored under "extent_message_op", nothing happens, but the long click
     * is still consumed. The row is removed from the adapter only when the operator invokes the
     * callback.
     */
    override fun onLongClick(v: View?): Boolean {
        (adapter.mExtend["extent_message_op"] as? ItemOperator)?.operate(data, itemView) {
            adapter.itemRemoved(data)
        }
        return true
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.follow -> {
                updateFollowState()
            }
            binding.root -> {
                enterMemberPage()
            }
        }
    }

    private fun enterMemberPage() {
        val intent = Intent(context, MemberActivity::class.java)
        intent.putExtra("__intent_data", data.member)
        // The item is marked read before the page is launched, so the row already shows the read
        // background on return.
        updateReadState()
        if (UiUtils.findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            context.startActivity(intent, null)
        } else {
            context.startActivity(intent)
        }
    }

    private fun updateReadState() {
        // This guard sends the read update only once per item. The flag is set locally first, so
        // the redraw that follows picks the white background.
        if (data.haveRead == 0) {
            data.haveRead = 1
            viewModel.updateReadState(data)
            onUpdateData(data)
        }
    }

    private fun updateFollowState() {
        val member = data.member ?: return
        // On success the follow message is updated and the row redrawn from member.atted. Failures
        // are only logged, leaving the button as it was.
        memberViewModel.attMember(member, {
            viewModel.updateFollowMessage(data)
            onUpdateData(data)
        }) {
            logError(this, it)
        }
    }
}
