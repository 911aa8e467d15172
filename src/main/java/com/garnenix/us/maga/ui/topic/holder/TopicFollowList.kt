/*
 * Row that hosts a horizontal list of TopicFollowCard items plus an empty-state view. onBindData
 * replaces the inner adapter's items with TopicListHolder.topics. An AdapterDataObserver switches
 * between the list and the empty view whenever the item count can change. While the row is
 * attached, TopicObserver feeds it TopicUpdateEvents: type 1 inserts a topic unless its topicId is
 * already listed, type 2 removes the matching topic, and type 4 updates it in place. Observation
 * stops on detach.
 */
package com.garnenix.us.maga.ui.topic.holder

import android.app.ContextProvider
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.databinding.ItemTopicFollowBinding
import com.garnenix.us.maga.ui.tabs.event.TopicObserver
import unnamed.TopicListHolder
import unnamed.TopicUpdateEvent

class TopicFollowList(view: View) : BaseMagaViewHolder<TopicListHolder>(view) {

    private val binding: ItemTopicFollowBinding = ItemTopicFollowBinding.bind(view)

    private val topicObserver = TopicObserver()

    /**
     * Only insert, remove and full-change notifications are handled, since these are the ones that
     * change the item count.
     */
    private val dataObservable = object : RecyclerView.AdapterDataObserver() {

        private fun refresh() {
            // The list is shown only when an adapter is set and holds at least one item. With zero
            // items the empty view appears, and INVISIBLE keeps the list's space.
            if (binding.followRecycler.adapter != null && binding.followRecycler.adapter!!.itemCount != 0) {
                binding.followRecycler.visibility = View.VISIBLE
                binding.empty.visibility = View.GONE
            } else {
                binding.followRecycler.visibility = View.INVISIBLE
                binding.empty.visibility = View.VISIBLE
            }
        }

        override fun onChanged() {
            super.onChanged()
            refresh()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            refresh()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            refresh()
        }

    }

    private var followAdapter: FlowAdapter

    init {
        // The layout manager is built from ContextProvider.get() rather than the view's context.
        val manager = LinearLayoutManager(ContextProvider.get(), LinearLayoutManager.HORIZONTAL, false)
        followAdapter = FlowAdapter.Builder().add(TopicFollowCard::class.java).build()
        // Registered before the adapter is attached to the recycler, so the empty state follows
        // every later change to this adapter.
        followAdapter.registerAdapterDataObserver(dataObservable)
        binding.followRecycler.layoutManager = manager
        binding.followRecycler.adapter = followAdapter
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        topicObserver.observe(this) {
            // The cast is unconditional, so any other event type delivered here throws
            // ClassCastException.
            val cw = it as TopicUpdateEvent
            if (cw.type == 1) {
                // 检测是否存在
                followAdapter.list.forEach { data ->
                    if (data is Topic) {
                        // return@observe leaves the whole lambda, so a topic whose topicId is
                        // already listed is neither inserted again nor scrolled to.
                        if (cw.topic?.topicId == data.topicId) {
                            return@observe
                        }
                    }
                }
                // The topic is placed at the event's position, and the list then scrolls back to
                // its first item.
                followAdapter.itemInsert(cw.position, cw.topic)
                // 滚动首位置
                UiUtils.scrollToPosition(binding.followRecycler, 0)
            } else if (cw.type == 2) {
                // Only the first topic with a matching topicId is handled before the lambda
                // returns.
                followAdapter.list.forEach { data ->
                    if (data is Topic) {
                        if (cw.topic?.topicId == data.topicId) {
                            followAdapter.itemRemoved(data)
                            val index = followAdapter.list.indexOf(data)
                            if (index >= 0) {
                                UiUtils.scrollToPosition(binding.followRecycler, index)
                            }
                            return@observe
                        }
                    }
                }
            } else if (cw.type == 4) {
                // Type 4 hands the event's topic to the adapter together with the recycler. Any
                // other type is ignored.
                followAdapter.itemUpdate(binding.followRecycler, cw.topic)
            }
        }
    }

    override fun onViewDetachedFromWindow() {
        // Observers are removed before super runs, so a detached row receives no further events.
        topicObserver.removeObservers(this)
        super.onViewDetachedFromWindow()
    }

    override fun onBindData(data: TopicListHolder) {
        // Replaces the whole inner list with data.topics.
        followAdapter.itemsReset(data.topics)
    }

    override fun onUpdateData(data: TopicListHolder): Boolean {
        return false
    }

}
