/*
 * Shows recommended topics in a four-column grid that folds to one row, with a show-more toggle.
 * Each bind splits the topics into the first row and the rest, then fills the adapter according to
 * the shared expanded flag. It also rewires the toggle and refreshes its label and arrow.
 * onUpdateData inserts a pending newTopic at the top.
 */
package com.garnenix.us.maga.ui.discovery.holder

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.databinding.ItemDiscoveryRecTopicListBinding
import com.garnenix.us.maga.getStringRes
import unnamed.DiscoveryRecTopic

class DiscoveryRecTopicViewHolder(view: View) : FlowHolder<DiscoveryRecTopic>(view) {
    private val binding = ItemDiscoveryRecTopicListBinding.bind(view)
    private val flowAdapter = FlowAdapter.Builder().add(TopicCardItemHolder::class.java).build()

    private var preList: List<Topic>? = null
    private var lastList: List<Topic>? = null

    init {
        binding.topicList.apply {
            layoutManager = GridLayoutManager(context, SPAN_COUNT)
            itemAnimator = null
            adapter = flowAdapter
        }
    }

    private fun cutListAndShow() {
        val list = data.topics
        // With 3 topics, one row holds them all, so all are shown and the toggle is hidden. With 6
        // topics, preList gets 4 and lastList gets 2, and 4 or 6 are shown depending on isExpand.
        // A null or empty list matches neither branch and leaves the previous items on screen.
        if (list.isNullOrEmpty().not() && list!!.size <= SPAN_COUNT) {
            this.preList = list
            this.lastList = null
            flowAdapter.itemsReset(list)
            binding.operateContainer.visibility = View.GONE
        } else if (list.isNullOrEmpty().not() && list!!.size > SPAN_COUNT) {
            this.preList = list.subList(0, SPAN_COUNT)
            this.lastList = list.subList(SPAN_COUNT, list.size)
            if (isExpand) {
                flowAdapter.itemsReset(list)
            } else {
                flowAdapter.itemsReset(this.preList)
            }
            binding.operateContainer.visibility = View.VISIBLE
        }
    }

    private fun expandClick() {
        // This is set on each bind and replaces the previous listener, so it reads the current
        // lastList.
        binding.operateContainer.setOnClickListener {
            if (null != lastList && !isExpand) {
                flowAdapter.itemsAppend(lastList)
                isExpand = !isExpand
            } else if (null != lastList && isExpand) {
                isExpand = !isExpand
                // Removes everything after the first row. With 6 items, 2 are removed starting at
                // index 4, which equals SPAN_COUNT.
                flowAdapter.itemRangeRemoved(4, flowAdapter.list.size - 4)
            }
            refreshOperateShow()
        }
    }

    private fun refreshOperateShow() {
        binding.topicMore.text =
            if (isExpand) getStringRes(R.string.discovery_topic_fold) else getStringRes(R.string.discovery_topic_show_more)
        binding.topicMoreIcon.setImageResource(if (isExpand) R.drawable.ic_dic_up else R.drawable.ic_dic_down)
    }

    override fun onBindData(data: DiscoveryRecTopic) {
        // cutListAndShow runs first because it reads isExpand to choose the items.
        // refreshOperateShow runs after it, so the label matches the same flag.
        cutListAndShow()
        expandClick()
        refreshOperateShow()
        binding.topicCategoriesName.text = getStringRes(R.string.discovery_categories_topic_title)
    }

    override fun onUpdateData(data: DiscoveryRecTopic): Boolean {
        if (data.newTopic != null && data.shouldInsert) {
            // A null offset stays null. newTopic is cleared after insertion so a repeated update
            // does not insert it again, and the method returns true; other updates return false.
            data.offset = data.offset?.plus(1L)
            flowAdapter.itemInsert(0, data.newTopic!!)
            data.newTopic = null
            return true
        }
        return false
    }

    companion object {
        private const val SPAN_COUNT = 4

        // Expanded state, shared by all instances
        private var isExpand = false
    }
}
