/*
 * Shows the user's collect list with paging, creation and live updates. onCreate registers with
 * EventBus, then wires the views, sets up the list and loads the first page from
 * MyCollectOperator. Further pages are appended until the operator reports no more. Entries from
 * the create dialog and delete, cancel and rename events update the adapter and, for inserts and
 * deletes, the operator. Registration is undone in onDestroy.
 */
package com.garnenix.us.maga.ui.member

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityMyCollectBinding
import com.garnenix.us.maga.ui.member.entity.CollectEntity
import com.garnenix.us.maga.ui.member.holder.CollectItemHolder
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.member.model.MyCollectOperator
import com.garnenix.us.maga.ui.member.view.CollectDialogCreate
import com.garnenix.us.maga.ui.widget.PreCacheLayoutManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CollectCallback
import unnamed.CollectNameEvent
import unnamed.CollectCancelEvent
import unnamed.Timestamp
import unnamed.bindFlowAdapter

class ActivityMyCollect : BaseMagaActivity() {
    private lateinit var binding: ActivityMyCollectBinding

    /**
     * The adapter is built with two holder classes, one for collect items and one for the
     * no-more-data item.
     */
    private val adapter: FlowAdapter by
        bindFlowAdapter(
            CollectItemHolder::class.java,
            NoMoreDataHolder::class.java
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyCollectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registered before the first load and paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        initActivity()
    }

    private fun initActivity() {
        initView()
        initList()
        loadList()
    }

    private fun initList() {
        val manager = PreCacheLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
            isItemPrefetchEnabled = true
            initialPrefetchItemCount = 6
        }
        binding.recycler.layoutManager = manager
        binding.recycler.adapter = adapter
    }

    private fun loadList() {
        // The first page replaces the whole list, a null result clears it, and load-more is
        // enabled only when hasNext is true.
        MyCollectOperator.instance.getCollectList { list: List<CollectEntity>?, hasNext: Boolean ->
            binding.refresh.setEnableLoadMore(hasNext)
            adapter.itemsReset(list ?: emptyList())
        }
    }

    private fun initView() {
        binding.back.setOnClickListener {
            finish()
        }
        binding.create.setOnClickListener {
            createCollect()
        }
        // Both gestures start disabled; only loadList or appendList turn load-more on, and refresh
        // stays off.
        binding.refresh.setEnableLoadMore(false)
        binding.refresh.setEnableRefresh(false)
        binding.refresh.setOnLoadMoreListener {
            appendList()
        }
    }

    private fun createCollect() {
        CollectDialogCreate.showCreate(
            this, object : CollectCallback {
                override fun onCollected(entity: CollectEntity?) {
                    entity?.let {
                        // Index 0 on an empty list, otherwise index 1, after the first item: with
                        // [A, B] the result is [A, new, B].
                        val lastIndex = if (adapter.list.isEmpty() ) 0 else 1
                        adapter.itemInsert(lastIndex ,it)
                        // The operator gets the entry as well, so its copy matches the screen.
                        MyCollectOperator.instance.insertEntity(it)
                    }
                }
            }, false
        )
    }

    private fun appendList() {
        MyCollectOperator.instance.appendCollectList { list: List<CollectEntity>?, hasNext: Boolean ->
            if (list.isNullOrEmpty()) {
                binding.refresh.finishLoadMoreWithNoMoreData()
                binding.refresh.setEnableLoadMore(false)
            } else {
                binding.refresh.finishLoadMore()
                binding.refresh.setEnableLoadMore(hasNext)
                adapter.itemsAppend(list)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteCollect(event: Timestamp) {
        if (adapter.list.isEmpty()) return

        // The event's timestamp is matched against the collect id. Only the first match is removed
        // from both the operator and the adapter. The loop stops at once because the list has just
        // changed.
        for ((i, entity) in adapter.list.withIndex()) {
            if (entity is CollectEntity && entity.id == event.timestamp) {
                MyCollectOperator.instance.removeEntity(entity)
                adapter.itemRemoved(i)
                break
            }
        }
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCancelPost(event: CollectCancelEvent) {
        if (adapter.list.isEmpty()) return

        for (entity in adapter.list) {
            if (entity is CollectEntity && entity.id == event.collectId) {
                // Only redraws the matching row; the entity itself is not changed.
                adapter.itemChanged(entity)
                break
            }
        }
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeName(event: CollectNameEvent) {
        if (adapter.list.isEmpty()) return

        for (entity in adapter.list) {
            // Items that are not a CollectEntity are skipped.
            if (entity !is CollectEntity) continue

            if (entity.id == event.id) {
                // The name is changed in place on the entity that the adapter holds, and then its
                // row is redrawn.
                entity.name = event.name
                adapter.itemChanged(entity)
                break
            }
        }
    }
}
