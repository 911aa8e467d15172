/*
 * Shows a list of posts fetched through UgcAuditModel for audit, lets the user reassign a post's
 * topic, and submits the audit, while AutoPlayIdleDispatcher drives autoplay on the visible items.
 * onCreate registers with EventBus first, then wires the views and the FlowAdapter, and only then
 * loads the list. Submit, status refresh and topic-modify requests arrive as EventBus events
 * handled on the main thread. Autoplay is paused with reCalculate(false) whenever the list is
 * covered, hidden or reloading, and resumed once the new layout exists.
 */
package com.garnenix.us.maga.ui.setting.audit

import android.app.ContextProvider
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.doOnNextLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder

import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityUgcAuditBinding
import com.garnenix.us.maga.ui.maga.feed.event.AutoPlayObserver
import com.garnenix.us.maga.ui.maga.feed.holder.ImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.OneImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.VideoPostViewHolder
import com.garnenix.us.maga.ui.widget.PreCacheLayoutManager
import com.solvevio.common.auto.AutoPlayIdleDispatcher

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AuditSubmitData
import unnamed.KeyboardUtils
import unnamed.ModifyViewEvent
import unnamed.AuditSubmitEvent
import unnamed.TimestampedCount
import unnamed.ToastUtil
import unnamed.bindFlowAdapter

class UgcAuditActivity : BaseMagaActivity() {
    private lateinit var binding: ActivityUgcAuditBinding

    /**
     * Lazy because binding is only assigned in onCreate, so the first access must come after that;
     * every use here is in a lifecycle or event callback that runs later.
     */
    private val autoPositionDispatcher: AutoPlayIdleDispatcher by lazy {
        AutoPlayIdleDispatcher(
            binding.auditRecycler
        )
    }

    /**
     * Scoped to this activity through ViewModelProvider, so the same model instance is returned
     * for the activity's lifetime, including across configuration changes.
     */
    private val auditModel by lazy {
        ViewModelProvider(this).get(UgcAuditModel::class.java)
    }

    private val flowAdapter by bindFlowAdapter(
        ImagePostViewHolder::class.java,
        OneImagePostViewHolder::class.java,
        VideoPostViewHolder::class.java,
        AuditSubmitHolder::class.java
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUgcAuditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registering before initActivity means EventBus and the autoplay observer are in place
        // before the first load starts.
        registerListener()
        initActivity()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in registerListener so the destroyed activity no longer
        // receives events.
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // While the activity is not in the foreground, autoplay stops and scroll events no longer
        // reach the dispatcher; the topic panel is hidden so it is not left open on return.
        autoPositionDispatcher.reCalculate(false)
        binding.auditRecycler.removeOnScrollListener(autoPositionDispatcher)
        binding.auditModifyView.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        autoPositionDispatcher.reCalculate(true)
        // Paired with the removal in onPause, so the dispatcher is attached exactly once per
        // resumed period.
        binding.auditRecycler.addOnScrollListener(autoPositionDispatcher)
    }

    private fun initActivity() {
        initView()
        initList()
        loadList()
    }

    private fun initList() {
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // Starting a drag closes the topic panel and the soft keyboard, since the post
                    // the panel targets may scroll away.
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        binding.auditModifyView.visibility = View.GONE
                        KeyboardUtils.hideKeyboard(binding.root)
                    }
                }
            }
        }
        val dispatcher = PostTypeDispatcher()
        flowAdapter.addDispatcher(Post::class.java, dispatcher)
        flowAdapter.extend("from", "ugc_audit")

        binding.auditRecycler.adapter = flowAdapter
        val manager = PreCacheLayoutManager(this)
        manager.orientation = RecyclerView.VERTICAL
        manager.isItemPrefetchEnabled = true
        // Lays out and binds up to six items ahead of the viewport during prefetch.
        manager.initialPrefetchItemCount = 6
        binding.auditRecycler.layoutManager = manager

        val drawable = ContextCompat.getDrawable(ContextProvider.get(), R.drawable.list_divider)
        // If the divider drawable cannot be resolved, the list is simply shown without dividers.
        if (drawable != null) {
            val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
            decoration.setDrawable(drawable)
            binding.auditRecycler.addItemDecoration(decoration)
        }
        binding.auditRecycler.removeOnScrollListener(scrollListener)
        binding.auditRecycler.addOnScrollListener(scrollListener)
    }

    private fun initView() {
        binding.auditBack.setOnClickListener {
            KeyboardUtils.hideKeyboard(binding.root)
            finish()
        }
        binding.auditEmptyRetry.setOnClickListener {
            binding.auditEmpty.visibility = View.GONE
            loadList()
        }
        // Tapping anywhere on the root outside a consuming child dismisses the topic panel.
        binding.root.setOnClickListener {
            binding.auditModifyView.visibility = View.GONE
        }
    }

    private fun loadList() {
        binding.auditLoading.visibility = View.VISIBLE
        auditModel.ugcPostList({ postList ->
            binding.auditLoading.visibility = View.GONE
            // An empty result shows the empty state, and autoplay is recalculated at once because
            // there are no rows to wait for.
            if (postList.isEmpty()) {
                binding.auditEmpty.visibility = View.VISIBLE
                flowAdapter.itemsReset(postList)
                autoPositionDispatcher.reCalculate(true)
            } else {
                binding.auditEmpty.visibility = View.GONE
                flowAdapter.itemsReset(postList)
                // The submit item goes at index postList.size, after the last post; with 3 posts
                // it lands at position 3 and the adapter holds 4 items.
                flowAdapter.itemInsert(postList.size, AuditSubmitData())
                binding.auditRecycler.scrollToPosition(0)
                // Recalculation waits for the next layout, since right after itemsReset the new
                // rows are not yet laid out.
                binding.auditRecycler.doOnNextLayout {
                    autoPositionDispatcher.reCalculate(true)
                }
            }
        }, {
            // On failure the list is cleared and the error message replaces the empty-state text,
            // so Retry can reload.
            binding.auditLoading.visibility = View.GONE
            binding.auditEmpty.visibility = View.VISIBLE
            flowAdapter.itemsReset(emptyList<Any>())
            binding.auditEmptyInfo.text = it.message
        })
    }

    private fun registerListener() {
        EventBus.getDefault().register(this)
        val autoPlayObserver = AutoPlayObserver()
        // Whenever the observer fires, the dispatcher's current autoplay position is reset.
        autoPlayObserver.observe(this) {
            autoPositionDispatcher.resetPosition()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickSubmit(event: AuditSubmitEvent) {
        // Autoplay pauses during submission; success calls loadList, which hides the spinner
        // again, while failure restores the spinner and autoplay itself.
        binding.auditLoading.visibility = View.VISIBLE
        autoPositionDispatcher.reCalculate(false)
        auditModel.submit({
            loadList()
        }, {
            binding.auditLoading.visibility = View.GONE
            autoPositionDispatcher.reCalculate(true)
            ToastUtil.show(it.message)
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshStatus(event: TimestampedCount) {
        // Passes the event's timestamp and count straight to the model.
        auditModel.refreshStatus(event.timestamp, event.count)
    }

    /**
     * Set by a "show" event and read by a later "modify" event; a "modify" arriving before any
     * "show" is ignored.
     */
    private var targetPid: Long? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowModifyView(event: ModifyViewEvent) {
        // "show" needs a pid and "modify" needs a topic plus an earlier target; every other event
        // type or combination does nothing.
        val show = event.type == "show" && event.pid != null
        val modify = event.type == "modify" && event.topic != null && targetPid != null
        if (show || modify) {
            if (event.type == "show") {
                if (event.pid != null) {
                    binding.auditModifyView.visibility = View.VISIBLE
                    // Autoplay is paused while the topic panel covers the list.
                    autoPositionDispatcher.reCalculate(false)
                    targetPid = event.pid
                }
            } else if (event.type == "modify") {
                if (event.topic != null) {
                    var isEmpty = true
                    // The loop does not stop at the first match, so every post whose postId equals
                    // targetPid is updated and saved.
                    flowAdapter.list.forEachIndexed { index, obj ->
                        if (obj is Post && obj.postId == targetPid) {
                            val topic: Topic = event.topic!!
                            auditModel.saveModifyTopic(targetPid, topic.topicId)
                            obj.topic = event.topic
                            // The list size is passed as the change payload, so the holder
                            // receives it on a partial rebind instead of a full bind.
                            flowAdapter.notifyItemChanged(index, flowAdapter.list.size)
                            binding.auditRecycler.doOnNextLayout {
                                autoPositionDispatcher.reCalculate(true)
                            }
                            isEmpty = false
                        }
                    }
                    // "error" means no post in the list had the targeted postId.
                    if (isEmpty) ToastUtil.show("error") else ToastUtil.show("success")
                }
            }
        }
    }

    class PostTypeDispatcher : FlowAdapter.Dispatcher<Post>() {
        override fun dispatch(data: Post): Class<out FlowHolder<*>> {
            // Media types 11 and 14 map to the video holder, 12 to the single-image holder, and
            // any other value to the multi-image holder.
            return when (data.getMediaType()) {
                11 -> {
                    VideoPostViewHolder::class.java
                }
                14 -> {
                    VideoPostViewHolder::class.java
                }
                12 -> {
                    OneImagePostViewHolder::class.java
                }
                else -> ImagePostViewHolder::class.java
            }
        }
    }

    companion object {
        @JvmStatic
        fun open(context: Context) {
            start(context)
        }

        fun start(context: Context?) {
            // A null context is ignored and nothing is started.
            if (context != null) {
                val intent = Intent(context, UgcAuditActivity::class.java)
                // Starting from a non-activity context requires a new task
                if (UiUtils.findActivity(context) == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // Both branches launch the same intent; the Bundle overload of startActivity
                // exists only from API 16 (Jelly Bean).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, null)
                } else {
                    context.startActivity(intent)
                }
            }
        }
    }
}
