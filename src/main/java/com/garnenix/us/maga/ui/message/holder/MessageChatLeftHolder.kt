/*
 * Binds one incoming chat message into the left-side row: the sender's avatar, an optional time
 * label, then either a text bubble or a sized image, plus a note view. onBindData loads the avatar
 * and makes it open MemberActivity. It then calls onUpdateData for the time row and picks the
 * image or text path from mtype and imageInfo. The companion's bindImage extension sizes the
 * ImageView from the origin image's dimensions before loading its first URL. A long press on
 * either bubble opens a MessagePopupMenu, and the chosen action goes to MsgOperator.
 */
package com.garnenix.us.maga.ui.message.holder

import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.maga.media.ImageDataList
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.databinding.ItemChatMessageLeftBinding
import com.garnenix.us.maga.ui.media.image.MagaPostImageAdapter
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.message.MsgOperator
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import com.solvevio.json.JsonUtil
import unnamed.DateFormatter
import unnamed.ImageLoader
import unnamed.MessagePopupMenu

class MessageChatLeftHolder(view: View) : BaseMagaViewHolder<ChatMessage>(view) {

    private val binding = ItemChatMessageLeftBinding.bind(view)

    override fun onBindData(data: ChatMessage) {
        // 头像
        val extContent = data.targetMember?.ext
        // When targetMember carries non-empty ext JSON, that JSON is parsed into the Member used
        // for the avatar; otherwise targetMember itself, possibly null, is passed to the loader.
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
                // The profile opened is built from fromUser, not from the member whose avatar was
                // loaded, and travels under the "__intent_data" key.
                val member = Member(data.fromUser)
                intent.putExtra("__intent_data", member)
                val activity = UiUtils.findActivity(context)
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (activity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The startActivity overload that takes an options Bundle exists only from API 16,
                // so older devices use the plain call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, null)
                } else {
                    context.startActivity(intent);
                }
            }
        }

        onUpdateData(data)
        // Only type-2 messages with imageInfo take the image path. Each branch sets the visibility
        // of both the text and image views, so state from an earlier binding does not carry over.
        if (data.mtype == 2 && data.imageInfo != null) {
            binding.messageContent.visibility = View.GONE
            binding.image.visibility = View.VISIBLE
            data.imageInfo?.let {
                binding.image.bindImage(it)
            }

            binding.image.setOnClickListener {
                data.imageInfo?.let {
                    if (it.imageDataList == null) {
                        it.imageDataList = ImageDataList()
                    }
                    // imageDataList is created if missing and given the image's origin before the
                    // media detail screen opens.
                    it.imageDataList!!.origin = it.origin

                    val imageAdapter = MagaPostImageAdapter()
                    imageAdapter.jumpToMediaDetail(binding.image, it)
                }
            }

            binding.image.setOnLongClickListener { view ->
                val popupMenu = MessagePopupMenu(itemView.context, { action ->
                    MsgOperator.handleAction(context, data, action)
                })
                popupMenu.show(view, true)
                true
            }
        } else {
            binding.messageContent.visibility = View.VISIBLE
            binding.messageContent.text = data.content
            binding.messageContent.setOnLongClickListener { view ->
                val popupMenu = MessagePopupMenu(itemView.context, { action ->
                    MsgOperator.handleAction(context, data, action)
                })
                popupMenu.show(view, false)
                true
            }
            binding.image.visibility = View.GONE
        }

        binding.noteView.showNote(data)
    }

    override fun onUpdateData(data: ChatMessage): Boolean {
        // A zero tag hides the time row; otherwise time is multiplied by 1000 before DateFormatter
        // formats it.
        if (data.tag == 0L) {
            binding.showTime.visibility = View.GONE
        } else {
            binding.showTime.visibility = View.VISIBLE
            binding.showTime.text = DateFormatter.formatTime(data.time * 1000)
        }
        return true
    }

    companion object ImageBinder {
        /**
         * Does nothing unless origin is non-null and type is 2. The longer side is fixed at 125dp,
         * and the shorter side is scaled by the aspect ratio but kept at 52dp or more. At density
         * 2 (250px and 104px), an 800x200 origin gives width 250 and height 62, which is raised to
         * 104. A 300x600 origin gives height 250 and width 125.
         */
        fun ImageView.bindImage(image: Image) {
            val params = layoutParams
            val imageModel = image.origin ?: return
            if (image.type == 2) {
                val maxWidth = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    125f,
                    Resources.getSystem().displayMetrics
                ).toInt()
                val minHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    52f,
                    Resources.getSystem().displayMetrics
                ).toInt()

                // Zero dimensions are overwritten in place on the origin model, which avoids
                // dividing by zero and treats an unsized image as square.
                if (imageModel.width == 0) imageModel.width = maxWidth
                if (imageModel.height == 0) imageModel.height = maxWidth

                if (imageModel.width >= imageModel.height) {
                    params.width = maxWidth
                    params.height = imageModel.height * params.width / imageModel.width
                    if (params.height < minHeight) {
                        params.height = minHeight
                    }
                } else {
                    params.height = maxWidth
                    params.width = imageModel.width * params.height / imageModel.height
                    if (params.width < minHeight) {
                        params.width = minHeight
                    }
                }
                layoutParams = params
                val url = imageModel.firstUrl
                ImageLoader.loadImage(this, url)
            }
        }
    }
}
