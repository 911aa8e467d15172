/*
 * Renders a chat message sent by the signed-in user on the right side, with the user's avatar, a
 * text bubble or an image, an optional timestamp and a send-state indicator. onBindData sets up
 * the click handlers and the send state, then calls onUpdateData for text and time, then picks the
 * text or the image view. Pressing the resend button leads to tryResendMsg, which asks for
 * confirmation. It then resends text through the shared ChatViewModel or re-sends an image, and
 * the callbacks move the indicator through changeStatus.
 */
package com.garnenix.us.maga.ui.message.holder

import android.content.Intent
import android.os.Build
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.maga.media.ImageDataList
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.databinding.ItemChatMessageRightBinding
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.media.image.MagaPostImageAdapter
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.message.MsgOperator
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import com.garnenix.us.maga.ui.message.entity.MessageImage
import com.garnenix.us.maga.ui.message.model.ChatViewModel
import com.garnenix.us.maga.upload.LocalMedia
import com.solvevio.json.JsonUtil
import org.greenrobot.eventbus.EventBus
import unnamed.DateFormatter
import unnamed.ImageLoader
import unnamed.MagaAlertDialog
import unnamed.MessageEnvelope
import unnamed.MessagePopupMenu
import unnamed.ToastUtil

class MessageChatRightHolder(view: View) : BaseMagaViewHolder<ChatMessage>(view) {

    private val binding = ItemChatMessageRightBinding.bind(view)
    /**
     * Resolved only on first use, which is during a resend. The holder's context must be a
     * ViewModelStoreOwner or the cast throws. Using that owner gives the same ChatViewModel
     * instance the screen uses.
     */
    private val viewModel: ChatViewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner)[ChatViewModel::class.java]
    }

    override fun onBindData(data: ChatMessage) {
        ImageLoader.loadAvatar(binding.avatar, UserProfileManager.getMember())
        // The list holds only the avatar, so this attaches exactly one listener.
        listOf(binding.avatar).forEach { view ->
            view.setOnClickListener {
                // Guest sessions get no profile screen, so the click does nothing.
                if (AuthManager.isGuestLogin()) return@setOnClickListener
                val intent = Intent(context, MemberActivity::class.java)
                intent.putExtra("__intent_data", Member(data.fromUser))
                // Starting from a context that is not an activity needs a new task
                if (UiUtils.findActivity(context) == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Passing a null options bundle starts the activity with default options.
                    context.startActivity(intent, null)
                } else {
                    context.startActivity(intent)
                }
            }
        }

        // Status 1 (sending) dims the image with a mask. Failed (2) and every other value clear
        // it, and any status other than 1 or 2 is shown as sent.
        if (data.status == 1) {
            changeStatus(1)
            binding.image.displayMask()
        } else if (data.status == 2) {
            changeStatus(2)
            binding.image.hideMask()
        } else {
            changeStatus(0)
            binding.image.hideMask()
        }
        binding.resend.setOnClickListener {
            tryResendMsg()
        }
        // Runs before the image branch so text, long-press menu and timestamp are set even when
        // the text view is then hidden.
        onUpdateData(data)

        // Type 2 is an image message
        if (data.mtype == 2 && data.imageInfo != null) {
            binding.messageContent.visibility = View.GONE
            binding.image.visibility = View.VISIBLE
            data.imageInfo?.let {
                ImageLoader.loadUrl(binding.image, "")
                // The bindImage extension is scoped to MessageChatLeftHolder's companion, so it is
                // brought into scope with `with`.
                with(MessageChatLeftHolder) { binding.image.bindImage(it) }
                binding.isGif.isVisible = it.isGif()
            }
            binding.image.setOnClickListener {
                data.imageInfo?.let {
                    // The media viewer reads the origin from imageDataList, so a missing list is
                    // created before the origin is copied into it.
                    if (it.imageDataList == null) {
                        it.imageDataList = ImageDataList()
                    }
                    it.imageDataList!!.origin = it.origin
                    val adapter = MagaPostImageAdapter()
                    adapter.jumpToMediaDetail(binding.image, it)
                }
            }
            binding.image.setOnLongClickListener {
                MessagePopupMenu(itemView.context, { action ->
                    MsgOperator.handleAction(context, data, action)
                }).show(it, true)
                // Returning true consumes the long press, so the tap handler does not also fire.
                true
            }
        } else {
            binding.messageContent.visibility = View.VISIBLE
            binding.image.visibility = View.GONE
        }

        binding.noteView.showNote(data)
    }

    override fun onUpdateData(data: ChatMessage): Boolean {
        binding.messageContent.text = data.content
        binding.messageContent.setOnLongClickListener {
            MessagePopupMenu(itemView.context, { action ->
                MsgOperator.handleAction(context, data, action)
            }).show(it, false)
            true
        }

        // A tag of 0 marks a message without a time header. Any other tag shows the time, with
        // data.time scaled by 1000 before formatting, for example 5 becomes 5000.
        if (data.tag == 0L) {
            binding.showTime.visibility = View.GONE
        } else {
            binding.showTime.visibility = View.VISIBLE
            binding.showTime.text = DateFormatter.formatTime(data.time * 1000)
        }
        return true
    }

    private fun tryResendMsg() {
        MagaAlertDialog.AlertDialogBuilder(context)
            .setMessage(getStringRes(R.string.maga_msg_resend))
            .setNegativeButton(getStringRes(R.string.maga_cancel), null)
            .setPositiveButton(getStringRes(R.string.maga_message_resend)) {
                // Text resend: on success the indicator goes to sent (0). On failure it goes to
                // failed (2) and the error's message is shown as a toast.
                if (data.mtype == 1) {
                    viewModel.resendMessage(
                        data,
                        { changeStatus(0) },
                        {
                            changeStatus(2)
                            ToastUtil.show(it.message)
                        }
                    )
                }
                if (data.mtype == 2) {
                    // For images the indicator switches to sending before any work starts. The
                    // stored content is parsed as MessageImage JSON and must contain a path, or
                    // `!!` throws.
                    changeStatus(1)
                    val message = JsonUtil.fromJson(data.content, MessageImage::class.java)
                    // Rebuilds the upload input from the stored local path and size. A missing
                    // format becomes an empty string.
                    val media = LocalMedia(
                        0L,
                        message.path!!,
                        0L,
                        message.format ?: "",
                        message.width,
                        message.height
                    )
                    // viewModel.member must be set, or `!!` throws. Each callback broadcasts the
                    // result on the EventBus and then shows the status it reports.
                    viewModel.sendImage(data, media, viewModel.member!!) { msg, isAck, isNotice, status ->
                        EventBus.getDefault().post(
                            MessageEnvelope(
                                128,
                                status, msg, isAck, isNotice
                            )
                        )
                        changeStatus(status)
                    }
                }
            }.show()
    }

    // 0: sent, 1: sending, 2: failed
    fun changeStatus(status: Int) {
        // Values other than 0, 1 or 2 match no branch and leave both views unchanged.
        when (status) {
            2 -> {
                binding.resend.visibility = View.VISIBLE
                binding.sending.visibility = View.GONE
            }
            1 -> {
                binding.resend.visibility = View.GONE
                binding.sending.visibility = View.VISIBLE
            }
            0 -> {
                binding.resend.visibility = View.GONE
                binding.sending.visibility = View.GONE
            }
        }
    }
}
