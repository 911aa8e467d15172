/*
 * Binds one Topic into a list cell: it picks a cover URL, loads it through Glide with rounded
 * corners, fills the title view and keeps the bound topic. A click on the cell posts a
 * TopicSelectEvent with that topic on the default EventBus, so the event always carries the most
 * recently bound item.
 */
package com.garnenix.us.maga.ui.publish.topic

import android.content.res.Resources
import android.text.TextUtils
import android.util.TypedValue
import android.view.View

import cn.melbezo.android.adapter.FlowHolder

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.databinding.LayoutHolderTopicBinding

import org.greenrobot.eventbus.EventBus

import unnamed.RoundedCornersTransformation
import unnamed.TopicSelectEvent

class HolderTopic(view: View) : FlowHolder<Topic>(view) {
    private val binding = LayoutHolderTopicBinding.bind(view)

    private var topic: Topic? = null

    init {
        view.setOnClickListener {
            // The topic is read when the click happens, not when the listener is set, so a click
            // before the first bind posts null.
            EventBus.getDefault().let { it.post(TopicSelectEvent(topic, 1)) }
        }
    }

    /**
     * The cover is chosen in priority order: the first aspectLow URL, else the first origin URL,
     * else coverImage.originUrl. For example, an empty aspectLow list and origin ["a","b"] give
     * "a".
     */
    override fun onBindData(data: Topic) {
        // let's select one picture to display
        // 如果有主图，那么就设置主图
        var coverImage = data.coverImage?.originUrl
        // 如果有低宽高比的封面图，优先使用，否则使用原图
        data.coverUrls?.let { cover ->
            if (!cover.aspectLow?.urls.isNullOrEmpty()) {
                coverImage = cover.aspectLow?.urls?.get(0)!!
            } else {
                if (!cover.origin?.urls.isNullOrEmpty()) {
                    coverImage = cover.origin?.urls?.get(0)!!
                }
            }
        }

        Glide.with(context)
            .asBitmap()
            .load(coverImage)
            .error(R.drawable.status_holder_aspect_4)
            .apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .transform(
                        RoundedCornersTransformation(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                6f, Resources.getSystem().displayMetrics
                            ).toInt()
                        )
                    )
                    .format(DecodeFormat.PREFER_ARGB_8888)
            )
            .into(binding.cover)

        binding.titleView.setData(
            data.tagUrls,
            if (TextUtils.isEmpty(data.name)) "" else data.name
        )
        // Stored last, so the click listener only sees a topic whose image and title have been
        // set.
        topic = data
    }

    override fun onUpdateData(data: Topic): Boolean {
        return false
    }
}
