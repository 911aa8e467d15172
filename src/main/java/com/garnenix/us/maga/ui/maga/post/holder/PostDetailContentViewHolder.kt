/*
 * Shows a post's body text in the row's root TextView, followed by its topic as a tappable "#name"
 * tag in the brand color. Tapping the tag opens TopicDetailActivity with the topic in the
 * "__intent_data" extra. The whole text is rebuilt from the data on every bind, and onUpdateData
 * returns false.
 */
package com.garnenix.us.maga.ui.maga.post.holder

import android.content.Intent
import android.os.Build
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.databinding.ViewHolderPostDetailContentBinding
import com.garnenix.us.maga.getColorCompat
import com.garnenix.us.maga.ui.topic.TopicDetailActivity
import unnamed.PostHeaderItem
import unnamed.setClickableSpan

class PostDetailContentViewHolder(view: View) : FlowHolder<PostHeaderItem>(view) {
    private val binding =
        ViewHolderPostDetailContentBinding.bind(view)

    override fun onBindData(data: PostHeaderItem) {
        (binding.root as TextView).apply {
            //设置文字
            val spb: android.text.SpannableStringBuilder = android.text.SpannableStringBuilder(
                data.text ?: ""
            );
            // A post without a topic still shows its text.
            val topic = data.topic
            // A topic with an empty name adds no tag, the same as a missing topic.
            if (topic != null && topic.name.isNotEmpty()) {
                // With text "Hi" and topic "news", start is 2 and the builder grows to 9, so the
                // span arguments are 2 and 8, which leaves out the trailing space.
                val start = spb.length;
                spb.append(" #" + topic.name + " ")
                //设置话题点击事件
                spb.setClickableSpan(
                    start,
                    spb.length - 1,
                    {
                        this@PostDetailContentViewHolder.context.apply {
                            val intent = Intent(this, TopicDetailActivity::class.java)
                            intent.putExtra("__intent_data", topic)
                            val activity = UiUtils.findActivity(this)
                            // A context that is not inside an Activity can only start one in a new
                            // task, which is why FLAG_ACTIVITY_NEW_TASK is added.
                            if (activity == null) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            // The startActivity overload that takes an options Bundle exists from
                            // API 16; passing null options behaves like the plain call.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                startActivity(intent, null)
                            } else {
                                startActivity(intent)
                            }
                        }
                    },
                    getColorCompat(R.color.brand)
                )
            }
            text = spb
            // LinkMovementMethod makes the TextView deliver taps to the clickable span; without it
            // the tag would not react.
            binding.root.movementMethod = LinkMovementMethod();
        }
    }

    override fun onUpdateData(data: PostHeaderItem): Boolean {
        return false
    }
}
