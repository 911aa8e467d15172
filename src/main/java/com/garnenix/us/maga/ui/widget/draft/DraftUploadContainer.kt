/*
 * Shows a user's unfinished drafts as a list that can be collapsed or expanded, and removes itself
 * once no drafts remain. loadDrafts asks DraftRepository for the drafts. An empty or null result
 * calls release, which detaches the view; otherwise setDrafts caches the list and displays it. The
 * expand button switches between showing only the newest draft and showing up to the last five
 * cached drafts. A data observer on FlowAdapter keeps the button's visibility in step with the
 * rows and calls release when the last row goes.
 */
package com.garnenix.us.maga.ui.widget.draft

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.databinding.LayoutDraftUploadBinding
import com.garnenix.us.maga.draft.database.DraftRepository
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.ui.widget.draft.holder.DraftViewHolder
import unnamed.DraftEntity
import unnamed.Logger
import unnamed.PublishStateStore

class DraftUploadContainer @JvmOverloads constructor(context: Context) : LinearLayout(context) {

    companion object {
        /**
         * Lives in the companion object, so every container instance shares it, and a later load
         * replaces what an earlier one stored.
         */
        private var cachedDrafts: List<DraftEntity>? = null
        fun getDrafts(): List<DraftEntity>? = cachedDrafts
    }

    private val binding = LayoutDraftUploadBinding.inflate(LayoutInflater.from(context), this, true)
    private val draftRepository = DraftRepository()
    private lateinit var flowAdapter: FlowAdapter
    private var expanded: Boolean = false

    private val adapterObserver = object : RecyclerView.AdapterDataObserver() {

        override fun onChanged() {
            super.onChanged()
            // Visible when more than one row is shown, or when one row is shown but more drafts
            // are cached (for example 1 row and 3 cached gives VISIBLE).
            binding.expand.visibility = if (flowAdapter.itemCount > 1) {
                View.VISIBLE
            } else {
                if ((getDrafts()?.size ?: 0) > 1) View.VISIBLE else View.GONE
            }
            Logger.log(getSimpleClassName(), "onChanged")
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            // An empty adapter means no drafts remain to show, so the container takes itself out
            // of its parent.
            if (flowAdapter.itemCount == 0) {
                release()
            }
            binding.expand.visibility = if (flowAdapter.itemCount > 1) {
                View.VISIBLE
            } else {
                if ((getDrafts()?.size ?: 0) > 1) View.VISIBLE else View.GONE
            }
            Logger.log(getSimpleClassName(), "onItemRangeRemoved")
        }
    }

    init {
        initAdapter()

        binding.expand.setOnClickListener {
            if (expanded) {
                if (flowAdapter.itemCount > 1) {
                    // Collapsing removes the first itemCount - 1 rows, which leaves the last row
                    // (the newest draft) in place.
                    flowAdapter.itemRangeRemoved(0, flowAdapter.itemCount - 1)
                }
            } else {
                binding.root.height
                submitDrafts(cachedDrafts)
            }

            // The flag is flipped only after the branch above has run, so that branch sees the
            // state from before the click.
            expanded = !expanded
            binding.expand.isSelected = expanded
        }
    }

    fun release() {
        PublishStateStore.update()
        (parent as? ViewGroup)?.removeView(this)
        try {
            // RecyclerView throws if an observer is unregistered twice, so a repeated release is
            // caught here instead of crashing.
            flowAdapter.unregisterAdapterDataObserver(adapterObserver)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    fun submitDrafts(list: List<DraftEntity>?) {
        var drafts = list ?: return
        // Keeps the newest five; for example, 8 drafts become indices 3 to 7.
        if (drafts.size > 5) {
            drafts = drafts.subList(drafts.size - 5, drafts.size)
        }
        drafts.forEach { it.prepare() }
        flowAdapter.itemsReset(drafts)
    }

    private fun initAdapter() {
        flowAdapter = FlowAdapter.Builder().add(DraftViewHolder::class.java).build()
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = flowAdapter
        binding.recycler.itemAnimator = null
        flowAdapter.registerAdapterDataObserver(adapterObserver)
    }

    fun loadDrafts() {
        draftRepository.getUnfinishedDrafts {
            if (it.isNullOrEmpty()) {
                release()
            } else {
                setDrafts(it)
            }
        }
    }

    private fun setDrafts(list: List<DraftEntity>) {
        PublishStateStore.update()
        cachedDrafts = list
        // With one draft or none there is nothing to expand, so the collapsed state is forced.
        if (list.size <= 1) {
            expanded = false
        }
        cachedDrafts?.let {
            if (expanded || it.isEmpty()) {
                submitDrafts(it)
            } else {
                // collapsed: only the newest draft is shown
                flowAdapter.itemsReset(listOf(it[it.size - 1]))
            }
        }
    }
}
