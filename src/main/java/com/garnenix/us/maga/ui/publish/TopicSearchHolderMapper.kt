/*
 * Tells FlowAdapter to render every TopicSearchTitle item with TopicSearchTitleHolder, whatever
 * the item's contents.
 */
package com.garnenix.us.maga.ui.publish

import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder

import com.garnenix.us.maga.ui.post.topic.TopicSearchTitleHolder

import unnamed.TopicSearchTitle

class TopicSearchHolderMapper : FlowAdapter.Dispatcher<TopicSearchTitle>() {

    override fun dispatch(data: TopicSearchTitle): Class<out FlowHolder<*>> {
        return TopicSearchTitleHolder::class.java
    }

}
