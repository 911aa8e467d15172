/*
 * Binds one search-hot entry into a numbered row with its text, a rank number colored by position,
 * an optional Glide-loaded icon and a click handler. The rank comes from the entry's position in
 * the adapter list, not from a field of the entry. A click turns the entry's type and id into a
 * Post or Topic extra and opens the matching detail screen.
 */
package com.garnenix.us.maga.ui.discovery.holder

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import cn.melbezo.android.adapter.FlowHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.databinding.ItemSearchHotBinding
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.topic.TopicDetailActivity
import unnamed.SearchHotInfo

class SearchHotItemHolder(view: View) : FlowHolder<SearchHotInfo>(view) {

    companion object {
        /**
         * Rank colors for the first three rows, in rank order, so index 0 gets the first entry.
         */
        private val NUM_COLORS =
            arrayOf(
                R.color.color_ea4c4c,
                R.color.color_ea7323,
                R.color.color_ffcb48
            )
    }

    private val binding = ItemSearchHotBinding.bind(view)


    @SuppressLint("SetTextI18n")
    override fun onBindData(data: SearchHotInfo) {
        binding.tvContent.text = data.content
        // Zero-based position of this entry in the adapter list, which drives both the color and
        // the displayed number.
        val index = adapter.list.indexOf(data)
        val resId = when {
            // For example, index 1 gives color_ea7323 and the text "2 ", while index 5 falls past
            // the three-entry array and gets color_bdbdbd with "6 ".
            index < NUM_COLORS.size -> NUM_COLORS[index]
            else -> R.color.color_bdbdbd
        }
        binding.tvNum.setTextColor(ContextCompat.getColor(context, resId))
        binding.tvNum.text = "${index + 1} "
        // An empty URL hides the icon view and skips loading altogether.
        if (data.iconUrl.isEmpty()) {
            binding.ivImg.visibility = View.GONE
        } else {
            binding.ivImg.visibility = View.VISIBLE
            Glide.with(binding.ivImg.context).asDrawable().load(Uri.parse(data.iconUrl))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(binding.ivImg)
        }
        itemView.setOnClickListener {
            toDetailPage(it, data)
        }
    }

    private fun toDetailPage(view: View, info: SearchHotInfo) {
        // Only "post" and "topic" open a screen, and any other type makes the click do nothing.
        // Both branches pass an entity built from the id alone under the __intent_data extra.
        when (info.type) {
            "post" -> {
                val context = context
                val intent = Intent(context, PostSlideDetailActivity::class.java)
                intent.putExtra("__intent_data", Post(info.id))
                // Starting an activity from a context with no Activity found behind it needs
                // FLAG_ACTIVITY_NEW_TASK.
                if (UiUtils.findActivity(context) == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, null)
                } else {
                    context.startActivity(intent)
                }
            }
            "topic" -> {
                val context = context
                val intent = Intent(context, TopicDetailActivity::class.java)
                intent.putExtra("__intent_data", Topic(info.id))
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

    override fun onUpdateData(data: SearchHotInfo): Boolean {
        return false
    }
}
