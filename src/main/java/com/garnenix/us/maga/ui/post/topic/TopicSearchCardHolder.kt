/*
 * Binds a topic search result: a post count or featured label, a topic name wrapped by inserted
 * newlines, and an optional trailing icon. A flagged topic gets a fixed local drawable as its
 * icon. Otherwise the first badge URL is loaded through Glide into a custom target. That target
 * compares the topic id it was created with against curTopicId, so an image that arrives after the
 * holder has been rebound to another topic is dropped.
 */
package com.garnenix.us.maga.ui.post.topic

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.core.view.isVisible
import cn.melbezo.android.adapter.FlowHolder
import com.bumptech.glide.Glide
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.databinding.ItemSheetSearchTopicCardBinding
import com.garnenix.us.maga.getColorCompat
import com.garnenix.us.maga.getDrawableCompat
import com.garnenix.us.maga.getStringRes
import unnamed.CenteredImageSpan
import unnamed.CountFormatter
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class TopicSearchCardHolder(view: View) : FlowHolder<Topic>(view) {
    private val binding = ItemSheetSearchTopicCardBinding.bind(view)
    /**
     * Characters per wrapped line. It is recomputed only when the name is wider than the limit.
     */
    private var maxLineSiz = 22
    /**
     * Id of the topic now bound. The badge callback reads it to detect a rebind.
     */
    private var curTopicId = 0L

    @SuppressLint("SetTextI18n")
    override fun onBindData(data: Topic) {
        curTopicId = data.topicId
        with(binding) {
            // A topped topic shows the featured label in red instead of a count.
            data.topped.let {
                if (it) {
                    topicPost.text = getStringRes(R.string.featured)
                    topicPost.setTextColor(getColorCompat(R.color.text_red))
                } else {
                    topicPost.setTextColor(getColorCompat(R.color.text_description))
                    data.posts?.let {
                        val formatPost =
                            "${CountFormatter.format(if (it.isEmpty()) 0L else it.toLong())}" + if (it.isNotEmpty() && it.toLong() > 1) " Posts" else " Post"

                        topicPost.text = formatPost
                    }
                }
            }
        }

        var topicName = data.name
        //自动换行
        val tvPaint = Paint().apply {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, Resources.getSystem().displayMetrics)
        }
        val waitFormatWidth = tvPaint.measureText(topicName)
        val maxAdapWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            220f,
            Resources.getSystem().displayMetrics
        ).toInt()

        // Wrapping is only attempted when the measured name is wider than 220 dp.
        if (waitFormatWidth > maxAdapWidth && waitFormatWidth > 0 && maxAdapWidth > 0) {
            val lineCnt = waitFormatWidth.toInt() / maxAdapWidth
            if (lineCnt > 0) {
                val rate = waitFormatWidth / maxAdapWidth
                val avgCnt = (topicName.length * (rate - lineCnt) / rate).toInt()
                // Example at density 1: a 30-character name measuring 500 px against 220 px gives
                // lineCnt 2 and rate about 2.27. That makes avgCnt (30 × 0.27 / 2.27) equal to 3,
                // and maxLineSiz equal to 27 / 2 − 1 = 12.
                maxLineSiz = (topicName.length - avgCnt) / lineCnt - 1

                if (topicName.length > maxLineSiz && maxLineSiz > 0) {
                    val builder = StringBuffer(topicName)
                    // Newline positions are counted in the growing buffer. With the example above
                    // they go at 12 and then 24, so the second line holds one character fewer than
                    // the first.
                    val inserCnt = (builder.length) / maxLineSiz
                    if (inserCnt > 0)
                        for (i in 1..inserCnt) {
                            builder.insert(maxLineSiz * i, "\n")
                            topicName = builder.toString()
                        }
                }
            }
        }


        if (data.flagged) {
            // Two spaces are appended. The last one becomes the image span, and the first keeps a
            // gap after the name.
            val formatTopicName = "$topicName  "
            val spannableString = SpannableString(formatTopicName)

            //替换文字最后1个字符为图片
            val d = getDrawableCompat(R.drawable.ic_launcher_foreground)
            val dWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics).toInt()
            val dHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics).toInt()
            d.setBounds(0, 0, dWidth, dHeight)

            // The 15 dp icon covers the final character only.
            spannableString.setSpan(CenteredImageSpan(d), spannableString.length - 1, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.topicName.text = spannableString
        } else {
            // The post line is made visible here only. The flagged branch leaves its visibility as
            // it was.
            binding.topicPost.isVisible = true
            //需要为每一个加载的标签都添加一个当前id，只有和请求时的id相符时才进行展示，避免错乱
            data.badgeList.let {
                // Only the first badge is used, and only when its URL is non-empty.
                if (!it.isNullOrEmpty() && !TextUtils.isEmpty(it[0].url)) {
                    val formatTopicName = "$topicName  "
                    val spannableString = SpannableString(formatTopicName)
                    // The name with trailing spaces is shown at once, and the badge span is added
                    // later when the image loads.
                    binding.topicName.text = spannableString

                    // The target gets its topic id through apply before into runs, so the id is
                    // set before any result can arrive.
                    Glide.with(context)
                        .asDrawable()
                        .load(it[0].url)
                        .into(object : CustomTarget<Drawable>() {
                            private var topicId = 0L
                            override fun onResourceReady(
                                resource: Drawable,
                                transition: Transition<in Drawable>?
                            ) {
                                // A mismatch means this holder has since been bound to another
                                // topic, so the late image is ignored.
                                if (curTopicId != topicId) {
                                    return
                                }

                                val end = spannableString.length - 1
                                val endLen = spannableString.length
                                if (end == -1 || endLen == -1)
                                    return

                                val height = resource.intrinsicHeight
                                val width = resource.intrinsicWidth
                                val tarHeight = TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    14f,
                                    Resources.getSystem().displayMetrics
                                ).toInt()
                                val defultWidth = TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    35f,
                                    Resources.getSystem().displayMetrics
                                ).toInt()

                                // The width keeps the image's aspect ratio at a 14 dp height. For
                                // example, a 112×56 image at density 1 becomes 28×14. A drawable
                                // without a positive intrinsic size gets 35 dp.
                                val tarWidth = if (height > 0 && width > 0)
                                    (tarHeight * width) / height
                                else
                                    defultWidth

                                resource.setBounds(0, 0, tarWidth, tarHeight)
                                spannableString.setSpan(
                                    CenteredImageSpan(resource),
                                    end,
                                    endLen,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                // The same SpannableString shown earlier is reassigned so the view
                                // picks up the new span.
                                binding.topicName.text = spannableString
                            }

                            // Nothing is done when Glide clears the load, so any span already
                            // applied stays on the text.
                            override fun onLoadCleared(placeholder: Drawable?) {

                            }

                            fun setTopicId(topicId: Long) {
                                this.topicId = topicId
                            }
                        }.apply { setTopicId(data.topicId) })
                } else
                    binding.topicName.text = topicName
            }
        }
    }

    override fun onUpdateData(data: Topic): Boolean { return false }
}
