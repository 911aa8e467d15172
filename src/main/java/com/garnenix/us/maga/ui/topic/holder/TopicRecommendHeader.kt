/*
 * Holder for the recommend list's header item, whose layout needs no data: binding sets nothing
 * and onUpdateData returns false.
 */
package com.garnenix.us.maga.ui.topic.holder

import android.view.View
import com.garnenix.us.maga.app.BaseMagaViewHolder
import unnamed.TopicRecommendHeaderItem

class TopicRecommendHeader(view: View) : BaseMagaViewHolder<TopicRecommendHeaderItem>(view) {

    override fun onBindData(data: TopicRecommendHeaderItem) {
    }

    override fun onUpdateData(data: TopicRecommendHeaderItem): Boolean {
        return false
    }
}
