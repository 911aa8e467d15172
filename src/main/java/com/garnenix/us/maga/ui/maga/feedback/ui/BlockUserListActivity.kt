/*
 * Shows the user's blocked members in a paged list and lets each one be unblocked. onCreate builds
 * the adapter and refresh listeners, shows a loading dialog and starts the first load. loadMembers
 * asks MemberViewModel for a page using the cursor nextCB, then either replaces or appends rows
 * and adds a NoMoreData footer once the server reports no further pages. An unblock from a row
 * calls the view model, removes that row on success and falls back to the empty view when only the
 * footer is left.
 */
package com.garnenix.us.maga.ui.maga.feedback.ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.EmptyContentException
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityBlockUserListBinding
import com.garnenix.us.maga.ui.maga.feedback.holder.BlockListUserHolder
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.member.model.MemberViewModel
import unnamed.LoadingDialog
import unnamed.NoMoreData
import unnamed.OnUnblockListener
import unnamed.ToastUtil

class BlockUserListActivity: BaseMagaActivity() {

    private lateinit var mAdapter: FlowAdapter
    private val viewModel by viewModels<MemberViewModel>()
    /**
     * Paging cursor sent with each request and replaced by every successful response.
     */
    private var nextCB: String? = null
    private lateinit var binding: ActivityBlockUserListBinding
    /**
     * Page flag from the last response, where 0 means no further page; the unblock callback reads
     * it.
     */
    var more = 0

    private fun loadMembers(isLoadMore: Boolean = false) {
        // the callback's flag tells whether the result belongs to a load-more request
        viewModel.getBlockUser(isLoadMore, nextCB, { more, data ->
            UiUtils.finishRefreshing(binding.refreshLayout)
            LoadingDialog.dismiss(this)
            nextCB = data.nextCB
            this.more = data.more
            if (data.members != null) {
                if (more){
                    mAdapter.itemsAppend(data.members)
                }else{
                    mAdapter.itemsReset(data.members)
                }
            }
            // Only a non-load-more result with no members shows the empty view, so an empty extra
            // page still reaches the else branch.
            if (data.members.isNullOrEmpty() && !more) {
                showEmpty()
                binding.refreshLayout.setEnableLoadMore(false)
            } else {
                binding.emptyView.visibility = View.GONE
                // With data.more == 0 the footer is appended after the last row, for example at
                // index 5 of five members, and load-more stops.
                if (data.more == 0) {
                    mAdapter.itemInsert(mAdapter.list.size, NoMoreData())
                    binding.refreshLayout.setEnableLoadMore(false)
                } else {
                    binding.refreshLayout.setEnableLoadMore(true)
                }
            }
        }, {
            UiUtils.finishRefreshing(binding.refreshLayout)
            LoadingDialog.dismiss(this)
            ToastUtil.showError(it)
        })
    }

    private fun setupRecycler(){
        mAdapter = FlowAdapter.Builder()
            .add(BlockListUserHolder::class.java)
            .add(NoMoreDataHolder::class.java)
            .build()
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        layoutManager.initialPrefetchItemCount = 4
        // Caps the recycled-view pool for view type 0 at 20 holders.
        binding.recycler.recycledViewPool.setMaxRecycledViews(0, 20)
        binding.recycler.layoutManager = layoutManager
        binding.recycler.adapter = mAdapter
        mAdapter.extend("extent_listener", object : OnUnblockListener{
            override fun onUnblock(position: Int, uId: Long) {
                LoadingDialog.show(this@BlockUserListActivity)
                viewModel.unblockUser(null, uId, {
                    mAdapter.itemRemoved(position)
                    if (mAdapter.isEmpty()){
                        binding.emptyView.visibility = View.VISIBLE
                    }
                    LoadingDialog.dismiss(this@BlockUserListActivity)
                    // Once no page remains and the first row is not a Member, only the footer is
                    // left. For example, [Member, NoMoreData] becomes [NoMoreData] after removing
                    // position 0, so the list is cleared to the empty view.
                    if (more == 0 && mAdapter.list.isNotEmpty() && mAdapter.list[0] !is Member){
                        showEmpty()
                    }
                }, {
                    LoadingDialog.dismiss(this@BlockUserListActivity)
                    ToastUtil.showError(it)
                })
            }
        })
        binding.refreshLayout.setOnRefreshListener {
            loadMembers(false)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            loadMembers(true)
        }
    }

    fun showEmpty(){
        // Clears rows, including any footer, before the empty view shows its EmptyContentException
        // state.
        mAdapter.itemsClear()
        binding.emptyView.showError(null, EmptyContentException())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBlockUserListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupStatusBar{

        }
        binding.back.setOnClickListener { onBackPressed() }
        setupRecycler()
        // Both loadMembers callbacks dismiss this dialog, whether the first load succeeds or
        // fails.
        LoadingDialog.show(this)
        loadMembers()
    }
}
