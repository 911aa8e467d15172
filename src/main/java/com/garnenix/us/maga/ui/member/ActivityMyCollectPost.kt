/*
 * Shows the posts saved in one collection, taken from a CollectEntity passed in the launching
 * intent, and lets the user rename or delete that collection. onCreate registers with EventBus
 * first, then reads the intent, wires the views, sets up the list and loads the first page through
 * MyCollectPostModel. Later pages are appended from the refresh layout's load-more callback. A
 * CollectCancelEvent removes one post from the list while the screen is alive. An
 * AutoPlayIdleDispatcher is recalculated after loads and on resume/pause, and is reset by
 * AutoPlayObserver.
 */
package com.garnenix.us.maga.ui.member

import android.app.ContextProvider
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder

import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityMyCollectPostBinding
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.dialog.MagaProgressDialog
import com.garnenix.us.maga.ui.maga.feed.event.AutoPlayObserver
import com.garnenix.us.maga.ui.maga.feed.holder.DeletedPostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.ImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.InvisiablePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.OneImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.VideoPostViewHolder
import com.garnenix.us.maga.ui.member.entity.CollectEntity
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.member.model.MyCollectOperator
import com.garnenix.us.maga.ui.member.model.MyCollectPostModel
import com.garnenix.us.maga.ui.member.view.CollectDialogCreate
import com.garnenix.us.maga.ui.widget.PreCacheLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration as MamaDividerItemDecoration
import com.solvevio.common.auto.AutoPlayIdleDispatcher

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.CollectCallback
import unnamed.CollectOperatePopup
import unnamed.CollectCancelEvent
import unnamed.CollectNameEvent
import unnamed.LoadingDialog
import unnamed.MagaAlertDialog
import unnamed.NoMoreData
import unnamed.Timestamp
import unnamed.ToastUtil
import unnamed.bindFlowAdapter
import unnamed.runWhenScrollIdle

class ActivityMyCollectPost : BaseMagaActivity() {

    private lateinit var binding: ActivityMyCollectPostBinding
    /**
     * Obtained through ViewModelProvider scoped to this activity, so the same model instance
     * survives configuration changes.
     */
    private val model by lazy { ViewModelProvider(this)[MyCollectPostModel::class.java] }
    /**
     * Stays 0 when the intent carries no CollectEntity; rename, delete and event filtering all
     * compare against this value.
     */
    private var collectId = 0L
    private var isDefault = false
    /**
     * Cached so the delete confirmation is built on first use and then reused on later taps.
     */
    private var dialogBuilder: MagaAlertDialog.AlertDialogBuilder? = null
    /**
     * Reads binding.recycler when first accessed, so nothing may touch it before onCreate has set
     * binding.
     */
    private val dispatcher: AutoPlayIdleDispatcher by lazy {
        AutoPlayIdleDispatcher(binding.recycler)
    }

    /**
     * Registers the six holder classes; for Post items, the dispatcher added in initList chooses
     * among them.
     */
    private val adapter by bindFlowAdapter(
            ImagePostViewHolder::class.java,
            OneImagePostViewHolder::class.java,
            VideoPostViewHolder::class.java,
            NoMoreDataHolder::class.java,
            DeletedPostViewHolder::class.java,
            InvisiablePostViewHolder::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyCollectPostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        registerListener()
        initActivity()
    }

    private fun registerListener() {
        EventBus.getDefault().register(this)
        AutoPlayObserver().observe(this) {
            dispatcher.resetPosition()
        }
    }


    /**
     * initList must attach the adapter and layout manager before loadList resets the items into
     * it.
     */
    private fun initActivity() {
        initData()
        initView()
        initList()
        loadList()
    }

    private fun initData() {
        // Anything missing or not a CollectEntity falls into the default branch: model bound to 0,
        // title set to the default name, more button hidden.
        val obj = intent.getSerializableExtra(KEY_COLLECT_DATA)
        if (obj !is CollectEntity) {
            isDefault = true
            model.bindId(0)
            binding.more.visibility = View.GONE
            binding.title.text = getStringRes(R.string.label_maga_mine_collect_default_name)
            return
        }
        collectId = obj.id
        model.bindId(obj.id)
        // Present entities can still count as default: an entity with id 100 sets isDefault true,
        // which hides the more button.
        isDefault = obj.id == 100L
        binding.title.text =
                if (TextUtils.isEmpty(obj.name)) getStringRes(R.string.label_maga_mine_collect_default_name) else obj.name
        // The default collection has no rename/delete menu
        binding.more.visibility = if (!isDefault) View.VISIBLE else View.GONE
    }

    private fun initList() {
        adapter.addDispatcher(Post::class.java, PostViewTypeDispatcher())
        adapter.extend("from", "mycollect")
        binding.recycler.adapter = adapter
        val layoutManager = PreCacheLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        layoutManager.isItemPrefetchEnabled = true
        // Asks the layout manager to prefetch 6 items ahead during scrolling.
        layoutManager.initialPrefetchItemCount = 6
        binding.recycler.layoutManager = layoutManager
        val decoration = object : MamaDividerItemDecoration(this, RecyclerView.VERTICAL) {
            override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                // The NoMoreData footer gets zero offsets, so no divider space is drawn around it.
                if (adapter.getItem(position) is NoMoreData) {
                    outRect.set(0, 0, 0, 0)
                } else {
                    super.getItemOffsets(outRect, view, parent, state)
                }
            }
        }
        decoration.setDrawable(ContextCompat.getDrawable(ContextProvider.get(), R.drawable.list_divider_1)!!)
        binding.recycler.addItemDecoration(decoration)
    }

    private fun initView() {
        val clickListener = View.OnClickListener {
            when (it.id) {
                R.id.back -> finish()
                R.id.more -> showOperate()
            }
        }
        binding.back.setOnClickListener(clickListener)
        binding.more.setOnClickListener(clickListener)
        // Pull-to-refresh stays off for this screen; load-more stays off until a load result turns
        // it on.
        binding.refresh.setEnableRefresh(false)
        binding.refresh.setEnableLoadMore(false)
        binding.refresh.setOnLoadMoreListener { appendList() }
    }

    private fun loadList() {
        LoadingDialog.show(this)
        model.loadList(firstLoad = true, call = { list, isEnd ->
            LoadingDialog.dismiss(this)
            binding.empty.visibility = View.GONE
            binding.refresh.setEnableLoadMore(isEnd)
            adapter.itemsReset(list)
            binding.recycler.runWhenScrollIdle {
                // Waits for the list to stop scrolling so the auto-play calculation sees the newly
                // laid-out rows.
                dispatcher.reCalculate(true)
            }
        }, error = {
            LoadingDialog.dismiss(this)
            binding.refresh.setEnableLoadMore(false)
            binding.empty.visibility = View.VISIBLE
        })
    }

    private fun appendList() {
        model.loadList(firstLoad = false, call = { list, isEnd ->
            if (list.isEmpty()) {
                binding.refresh.finishLoadMoreWithNoMoreData()
                binding.refresh.setEnableLoadMore(false)
                adapter.itemsAppend(listOf(NoMoreData(getStringRes(R.string.label_no_more_data))))
                return@loadList
            }
            binding.refresh.finishLoadMore()
            binding.refresh.setEnableLoadMore(isEnd)
            adapter.itemsAppend(list)
            if (!isEnd) {
                adapter.itemsAppend(listOf(NoMoreData(getStringRes(R.string.label_no_more_data))))
            }
        }, error = {
            binding.refresh.finishLoadMoreWithNoMoreData()
            binding.refresh.setEnableLoadMore(false)
        })
    }


    /**
     * The popup reports 0 for rename and 1 for delete; any other value does nothing.
     */
    private fun showOperate() {
        val popup = CollectOperatePopup(this, { action ->
            when (action) {
                0 -> changeName()
                1 -> deleteCollect()
            }
        })
        popup.showAtTarget(binding.more)
    }

    private fun changeName() {
        CollectDialogCreate.showUpdate(this, collectId, object : CollectCallback {
            override fun onCollected(entity: CollectEntity?) {
                // Ignores a null result and any update for a different collection id.
                entity ?: return
                if (entity.id != collectId) return
                val title =
                        if (TextUtils.isEmpty(entity.name)) getStringRes(R.string.label_maga_mine_collect_default_name) else entity.name
                binding.title.text = title
                // Posts the displayed title, which is the default name when the entity's name is
                // empty.
                EventBus.getDefault().post(CollectNameEvent(collectId, title!!))
            }
        })
    }

    private fun deleteCollect() {
        if (dialogBuilder == null) {
            dialogBuilder = MagaAlertDialog.AlertDialogBuilder(this)
                    .setTitle(getStringRes(R.string.maga_dialog_delete_title))
                    .setNegativeButton(getStringRes(R.string.label_cancel)) {
                        dialogBuilder?.dismiss()
                    }
                    .setPositiveButton(getStringRes(R.string.label_confirm)) {
                        // The dialog is dismissed before the delete request starts, so it can't be
                        // confirmed twice from the same showing.
                        dialogBuilder?.dismiss()
                        confirmDelete()
                    }
        }
        dialogBuilder?.show()
    }

    private fun confirmDelete() {
        val dialog = MagaProgressDialog(this)
        dialog.show()
        // The progress dialog closes on either outcome; success posts Timestamp with this
        // collection's id and closes the screen, failure only shows a toast.
        MyCollectOperator.instance.deleteCollect(collectId) {
            dialog.dismiss()
            if (it) {
                EventBus.getDefault().post(Timestamp(collectId))
                finish()
            } else {
                ToastUtil.show("delete failure")
            }
        }
    }


    /**
     * Delivered on the main thread, so the adapter can be changed directly in the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteCollect(event: CollectCancelEvent) {
        // Skips events for other collections and lists that are null or empty.
        if (event.collectId != collectId) return
        adapter.list?.takeIf { it.isNotEmpty() } ?: return
        // takeWhile is used only for its side effect: it walks the items, skips anything that
        // isn't a Post, removes the first Post whose postId matches, then stops. Later duplicates
        // stay in the list.
        adapter.list.withIndex()
                .takeWhile { (position, item) ->
                    if (item !is Post) return@takeWhile true
                    if (item.postId == event.postId) {
                        adapter.itemRemoved(position)
                        return@takeWhile false
                    }
                    return@takeWhile true
                }
        // A list holding only the NoMoreData footer is not empty here, so the empty view stays
        // hidden in that case.
        if (adapter.list == null || adapter.list.isEmpty())
            binding.empty.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration made in registerListener during onCreate.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Adding the listener here and removing it in onPause keeps at most one registration while
        // the screen is visible.
        dispatcher.reCalculate(true)
        binding.recycler.addOnScrollListener(dispatcher)
    }

    override fun onPause() {
        super.onPause()
        dispatcher.reCalculate(false)
        binding.recycler.removeOnScrollListener(dispatcher)
    }

    class PostViewTypeDispatcher : FlowAdapter.Dispatcher<Post>() {
        override fun dispatch(data: Post): Class<out FlowHolder<*>> {
            // Rank is checked before isHidden, so a hidden post with rank 1 or 3 still gets the
            // deleted holder.
            if (data.rank == 3 || data.rank == 1) return DeletedPostViewHolder::class.java
            if (data.isHidden) return InvisiablePostViewHolder::class.java
            // Media type 12 maps to the single-image holder, 11 and 14 to the video holder, and
            // every other value to the image holder.
            return when (data.getMediaType()) {
                12 -> OneImagePostViewHolder::class.java
                11, 14 -> VideoPostViewHolder::class.java
                else -> ImagePostViewHolder::class.java
            }
        }
    }

    companion object {
        /**
         * Extra read in initData; only a CollectEntity value is honoured.
         */
        const val KEY_COLLECT_DATA = "key_collect_data"
    }

}
