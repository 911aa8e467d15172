package com.garnenix.us.maga.ui.topic.holder

import android.view.View
import com.garnenix.us.maga.app.BaseMagaViewHolder
import unnamed.TopicRecommendHeader2

/**
 * Header row whose bind uses nothing from the item; the view shows only its layout.
 */
class TopicRecommendHeader(view: View) : BaseMagaViewHolder<TopicRecommendHeader2>(view) {

    override fun onBindData(data: TopicRecommendHeader2) {
    }

    override fun onUpdateData(data: TopicRecommendHeader2): Boolean {
        return false
    }
}
