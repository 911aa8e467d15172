/*
 * Holds a topic search title row; binding writes nothing, so the row shows only its layout's own
 * content.
 */
package com.garnenix.us.maga.ui.post.topic

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import unnamed.TopicSearchTitle

class TopicSearchTitleHolder(view: View) : FlowHolder<TopicSearchTitle>(view) {

    override fun onBindData(data: TopicSearchTitle) {
    }

    override fun onUpdateData(data: TopicSearchTitle) :Boolean{return false}
}
