/*
 * Shows a topic picker whose chosen topic goes back to the caller as an activity result. On
 * creation it loads a history strip of cached topics, then the category list. If the first
 * category's id is positive, that category is selected and its topics fill the main list.
 * Pull-to-refresh reloads that category, and load-more pages through it while the server reports
 * more. The cid field and menuStateSet hold the current selection and are shared by menu clicks,
 * the refresh listener and the loaders, while typed text runs a search whose answers arrive
 * through result() in a separate list over the page.
 */
package com.garnenix.us.maga.ui.post

import android.app.Activity
import android.app.ContextProvider
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivitySheetTopicBinding
import com.garnenix.us.maga.floatDpToPx
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.post.model.TopicSheetViewModel
import com.garnenix.us.maga.ui.post.topic.TopicCacheHolder
import com.garnenix.us.maga.ui.post.topic.TopicCardHolder
import com.garnenix.us.maga.ui.post.topic.TopicClassifyHolder
import unnamed.KeyboardUtils
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.TopicSearchListener
import unnamed.StatusBarHelper
import unnamed.TopicClassify

/**
 * Acts as the TopicSearchListener for its own view model's searches, so search answers come back
 * through result() and onError().
 */
class TopicSheetActivity : BaseMagaActivity(), TopicSearchListener {

    companion object {
        const val TAG = "TopicSheet"
    }

    private lateinit var binding: ActivitySheetTopicBinding
    private lateinit var menuAdapter: FlowAdapter
    private lateinit var listAdapter: FlowAdapter
    /**
     * Id of the category the main list shows; refresh and load-more both read it, and it stays 0
     * until loadData picks a category.
     */
    private var cid: Long = 0
    private val topicSheetViewModel by viewModels<TopicSheetViewModel>()
    /**
     * Ids of the highlighted menu entries; each writer after setup clears it before adding, so it
     * holds one id at a time.
     */
    private val menuStateSet = HashSet<Long>()
    /**
     * Set from the reply's more flag, where 1 means further pages exist; onLoadMore checks it
     * before asking for another page.
     */
    private var hasMore = true
    /**
     * Initialized only by setupCacheAdapter, which runs only when the cached topic list comes back
     * non-empty.
     */
    private lateinit var cacheTopicAdapter: FlowAdapter

    /**
     * Loads topics for id 0 into the horizontal history strip. The strip's adapter is built only
     * on a non-empty answer; otherwise the whole history container is hidden. Success and failure
     * both stop the refresh animation.
     */
    private fun loadCacheClassify() {
        topicSheetViewModel.loadTopics(getSimpleClassName(this@TopicSheetActivity), 0, {
            if (it.list?.isNotEmpty() == true) {
                setupCacheAdapter()
                cacheTopicAdapter.itemsReset(it.list!!)
            } else {
                binding.historyTopicsContainer.visibility = View.GONE
            }
            UiUtils.finishRefreshing(binding.refreshLayout)
        }, { _ ->
            UiUtils.finishRefreshing(binding.refreshLayout)
        })
    }

    /**
     * Replaces the main list with the first page of the given category and records whether more
     * pages exist.
     */
    private fun loadClassify(cid: Long) {
        topicSheetViewModel.loadTopics(getSimpleClassName(this@TopicSheetActivity), cid, {
            hasMore = it.more == 1
            if (it.list?.isNotEmpty() == true) {
                listAdapter.itemsReset(it.list!!)
            } else {
                // An empty page clears the list. It also drops the menu's first entry when that
                // entry is the most-recent one, so a menu of [Most recent, Sports] becomes
                // [Sports].
                listAdapter.itemsReset(arrayListOf<Topic>())
                if (menuAdapter.itemCount >= 1) {
                    val first = menuAdapter.getItem(0) as TopicClassify
                    // The match is by display name against the localized string, not by id.
                    if (first.name == getStringRes(R.string.text_list_most_recent)) {
                        menuAdapter.itemRemoved(0)
                    }
                }
            }
            UiUtils.finishRefreshing(binding.refreshLayout)
        }, { _ ->
            UiUtils.finishRefreshing(binding.refreshLayout)
        })
    }

    /**
     * Fetches the category menu and then selects its first category, so the first page of topics
     * loads only after the menu arrives.
     */
    private fun loadData() {
        val cid: Long = 0
        this.cid = cid
        topicSheetViewModel.loadTopicClassify({
            if (listAdapter.itemCount == 0) {
                // 首次加载
                val filterTopicClassify = ArrayList<TopicClassify>()
                // Drops every category named like the most-recent label, so an input of [Most
                // recent, Sports, Music] shows [Sports, Music].
                for (i in 0 until it.size) {
                    if (it[i].name != getStringRes(R.string.text_list_most_recent)) {
                        filterTopicClassify.add(it[i])
                    }
                }
                menuAdapter.itemsReset(filterTopicClassify)
            } else {
                // Once the list already has items, the full reply is shown, including the
                // most-recent entry.
                menuAdapter.itemsReset(it)
            }
            // Counts the categories as received, before filtering, so a reply of [Most recent,
            // Sports] still shows the filter bar with one entry.
            if (it.size == 1) {
                binding.filterSlideContainer.visibility = View.GONE
            } else {
                binding.filterSlideContainer.visibility = View.VISIBLE
            }
            val first = if (menuAdapter.itemCount > 0) menuAdapter.getItem(0) as TopicClassify else null
            // When the menu is empty, or its first id is zero or negative, no category is selected
            // and no topics load.
            if (first != null && first.id > 0) {
                val firstId = first.id
                menuStateSet.clear()
                menuStateSet.add(firstId)
                menuAdapter.notifyDataSetChanged()
                UiUtils.finishRefreshing(binding.refreshLayout)
                val cid = firstId
                this.cid = cid
                loadClassify(cid)
            }
        }, {
        })
    }

    /**
     * Appends the next page of the category's topics after the current items and updates hasMore
     * from the reply.
     */
    private fun loadMoreClassify(cid: Long) {
        topicSheetViewModel.loadMoreTopics(getSimpleClassName(this@TopicSheetActivity), cid,
            {
                hasMore = it.more == 1
                UiUtils.finishRefreshing(binding.refreshLayout)
                listAdapter.itemsAppend(it.list)
            }, {
                UiUtils.finishRefreshing(binding.refreshLayout)
            })
    }

    /**
     * Adapters and listeners are built before loadData runs, because its callbacks use the
     * lateinit listAdapter and menuAdapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySheetTopicBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val h = StatusBarHelper.create(this)
        h.setLightStatusBar(true)
        h.setup()
        // Clearing the text also fires the watcher while it is attached, which hides the clear and
        // cancel buttons and cancels the search.
        binding.clearText.setOnClickListener {
            binding.searchLayout.visibility = View.GONE
            binding.searchText.setText("")
            KeyboardUtils.hide(binding.searchText)
        }
        // Cancel first closes an open search; only when no search is shown does it act as back.
        binding.cancelSearch.setOnClickListener {
            if (binding.searchLayout.isVisible) {
                binding.searchLayout.visibility = View.GONE
                binding.searchText.setText("")
                KeyboardUtils.hide(binding.searchText)
            } else {
                onBackPressed()
            }
        }
        binding.back.setOnClickListener {
            binding.searchLayout.visibility = View.GONE
            KeyboardUtils.hide(binding.searchText)
            onBackPressed()
        }

        setupClassify()
        setupTopicList()

        // The watcher is attached only in onResume, so it runs once by hand here to put the search
        // controls in the state that matches the current text.
        textWatcher.afterTextChanged(binding.searchText.text)
        loadData()
    }

    private fun setupClassify() {
        menuAdapter = FlowAdapter.Builder().add(TopicClassifyHolder::class.java).build()
        // Stable ids are required because the click handler reads holder.itemId as the category
        // id; without them, itemId would be RecyclerView.NO_ID.
        menuAdapter.setHasStableIds(true)
        binding.menuView.layoutManager =
            LinearLayoutManager(ContextProvider.get(), RecyclerView.VERTICAL, false)
        binding.menuView.adapter = menuAdapter
        menuAdapter.addSugarHolderListener(object : FlowAdapter.SugarHolderListener<TopicClassifyHolder>() {
            override fun onSugarHolderCreated(holder: TopicClassifyHolder) {
                super.onSugarHolderCreated(holder)
                holder.itemView.setOnClickListener {
                    val id = holder.itemId
                    // Tapping the already selected category does not call the loader directly;
                    // autoRefresh drives the refresh listener, which calls loadClassify(cid).
                    if (cid == id) {
                        UiUtils.finishRefreshing(binding.refreshLayout)
                        binding.refreshLayout.autoRefresh()
                        return@setOnClickListener
                    }
                    cid = id
                    menuStateSet.clear()
                    menuStateSet.add(cid)
                    menuAdapter.notifyDataSetChanged()
                    UiUtils.finishRefreshing(binding.refreshLayout)
                    loadClassify(cid)
                }
            }
        })
        // The click handler and loadData keep changing this same set and then call
        // notifyDataSetChanged so the highlight follows.
        menuAdapter.extend("RV_TRACKER", menuStateSet)

        // Marks id 0 as selected, matching the initial cid before any categories arrive.
        menuStateSet.add(0L)
        loadCacheClassify()
    }

    private fun setupCacheAdapter() {
        cacheTopicAdapter = FlowAdapter.Builder()
            .add(TopicCacheHolder::class.java)
            .build()
        cacheTopicAdapter.setHasStableIds(true)
        binding.historyTopics.layoutManager =
            LinearLayoutManager(ContextProvider.get(), RecyclerView.HORIZONTAL, false)
        binding.historyTopics.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds 10dp before the first item and after the last. With a single item, only the
                // left inset applies, because the checks form an else-if chain.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = floatDpToPx(10f)
                } else if (parent.getChildLayoutPosition(view) == state.itemCount - 1) {
                    outRect.right = floatDpToPx(10f)
                }
            }
        })
        binding.historyTopics.adapter = cacheTopicAdapter
        cacheTopicAdapter.addSugarHolderListener(object : FlowAdapter.SugarHolderListener<TopicCacheHolder>() {
            override fun onSugarHolderCreated(holder: TopicCacheHolder) {
                super.onSugarHolderCreated(holder)
                holder.itemView.setOnClickListener {
                    onTopicSelected(holder.data)
                }
            }
        })
    }

    private fun setupTopicList() {
        listAdapter = FlowAdapter.Builder().add(TopicCardHolder::class.java).build()
        binding.listView.layoutManager =
            LinearLayoutManager(ContextProvider.get(), RecyclerView.VERTICAL, false)
        binding.listView.adapter = listAdapter
        listAdapter.addSugarHolderListener(object : FlowAdapter.SugarHolderListener<TopicCardHolder>() {
            override fun onSugarHolderCreated(holder: TopicCardHolder) {
                super.onSugarHolderCreated(holder)
                holder.itemView.setOnClickListener {
                    onTopicSelected(holder.data)
                }
            }
        })
        // Only onChanged is overridden, so the empty view reacts to whole-set change notifications
        // and not to ranged insert or remove events.
        listAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                binding.emptyList.isVisible = listAdapter.isEmpty()
            }
        })
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // With no more pages, this finishes the pending load-more and disables it;
                // onRefresh turns load-more back on.
                if (hasMore) {
                    loadMoreClassify(cid)
                    binding.refreshLayout.setEnableLoadMore(true)
                } else {
                    binding.refreshLayout.finishLoadMore()
                    binding.refreshLayout.setEnableLoadMore(false)
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadClassify(cid)
                binding.refreshLayout.setEnableLoadMore(true)
            }

        })
    }

    override fun onDestroy() {
        topicSheetViewModel.cancel()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The watcher is attached only while the activity is resumed. Text set while paused,
        // including state restored before onResume, therefore starts no search.
        binding.searchText.removeTextChangedListener(textWatcher)
    }

    override fun onResume() {
        super.onResume()
        binding.searchText.addTextChangedListener(textWatcher)
    }

    /**
     * True while the search box holds text; result() uses it to drop search answers that arrive
     * after the text was cleared.
     */
    private var isShowSearch = false
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Empty text hides all search controls and cancels the search. Non-empty text starts a new
        // search for the whole text on every edit. The result layout itself is shown only when
        // result() delivers an answer.
        override fun afterTextChanged(s: Editable?) {
            val isEmpty = TextUtils.isEmpty(s)
            if (isEmpty) {
                isShowSearch = false
                binding.clearText.visibility = View.GONE
                binding.searchLayout.visibility = View.GONE
                binding.cancelSearch.visibility = View.GONE
                topicSheetViewModel.cancelSearch()
            } else {
                isShowSearch = true
                binding.clearText.visibility = View.VISIBLE
                binding.cancelSearch.visibility = View.VISIBLE
                topicSheetViewModel.search(s.toString(), this@TopicSheetActivity)
            }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }

    /**
     * Returns the topic under the extra key "__intent_data" with RESULT_OK and closes the screen;
     * a null topic is ignored.
     */
    private fun onTopicSelected(topic: Topic?) {
        topic ?: return
        val intent = Intent()
        topic.categoryId = topic.categoryId
        intent.putExtra("__intent_data", topic)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Receives search answers. Only topicList is used, and the map and both flags are ignored.
     */
    override fun result(
        topicMap: MutableMap<String, Topic>?,
        topicList: MutableList<Topic>?,
        shouldRewriteData: Boolean,
        isLocalCache: Boolean
    ) {
        // When the box was emptied while the search ran, the late answer is discarded and the
        // result layout stays hidden.
        if (!isShowSearch) {
            binding.searchLayout.visibility = View.GONE
            return
        }
        binding.searchLayout.visibility = View.VISIBLE
        binding.emptyView.setTitle(
            getStringRes(
                R.string.tips_topic_empty
            )
        )
        binding.emptyView.isVisible = topicList.isNullOrEmpty()
        // The search adapter is built on the first answer and reused for later queries, each tap
        // on a result ending the screen like the other lists.
        if (binding.searchView.adapter == null) {
            val adapter = FlowAdapter.Builder()
                .add(TopicCardHolder::class.java)
                .build()
            adapter.addSugarHolderListener(object : FlowAdapter.SugarHolderListener<TopicCardHolder>() {
                override fun onSugarHolderCreated(holder: TopicCardHolder) {
                    super.onSugarHolderCreated(holder)
                    holder.itemView.setOnClickListener {
                        onTopicSelected(holder.data)
                    }
                }
            })
            binding.searchView.layoutManager =
                LinearLayoutManager(ContextProvider.get(), RecyclerView.VERTICAL, false)
            binding.searchView.adapter = adapter
        }
        val adapter = binding.searchView.adapter as FlowAdapter
        // A null list resets the results to empty, matching the empty view shown above.
        adapter.itemsReset(topicList ?: arrayListOf())
    }

    override fun onError(throwable: Exception?) {
    }
}
