package com.garnenix.us.maga.ui.member

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.EmptyContentException
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityMemberListBinding
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.member.holder.MemberHolder
import com.garnenix.us.maga.ui.member.model.MemberViewModel
import unnamed.ListLoadCallback
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * The members a user follows (extra PageMode 1) or the user's followers (PageMode 2); the user's
 * id comes in __intent_data.
 */
class MemberListActivity : BaseMagaActivity(), ListLoadCallback<Member> {
    private lateinit var binding: ActivityMemberListBinding
    private lateinit var flowAdapter: FlowAdapter
    private val viewModel by viewModels<MemberViewModel>()
    private val mode by lazy { intent.getIntExtra("PageMode", 1) }
    private val uid by lazy { intent.getLongExtra("__intent_data", 0L) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMemberListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }
        binding.title.text = getStringRes(if (mode == 1) R.string.following else R.string.followers)
        flowAdapter = FlowAdapter.Builder().add(MemberHolder::class.java).build()
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = flowAdapter
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.loadMemberList(TAG, uid, mode, this@MemberListActivity)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.loadMemberMoreList(TAG, uid, mode, this@MemberListActivity)
            }
        })
        viewModel.loadMemberList(TAG, uid, mode, this)
    }

    /**
     * An empty page ends load-more; an empty first page shows the empty view.
     */
    override fun onSuccess(data: List<Member>, isLoadMore: Boolean) {
        UiUtils.finishRefreshing(binding.refreshLayout)
        if (isLoadMore) flowAdapter.itemsAppend(data) else flowAdapter.itemsReset(data)
        binding.refreshLayout.setEnableLoadMore(data.isNotEmpty())
        if (flowAdapter.isEmpty()) {
            binding.emptyView.showError(null, EmptyContentException())
        } else {
            binding.emptyView.visibility = View.GONE
        }
    }

    override fun onFailed(error: Throwable) {
        UiUtils.finishRefreshing(binding.refreshLayout)
        binding.refreshLayout.setEnableLoadMore(false)
        if (flowAdapter.isEmpty()) binding.emptyView.showError(null, error)
    }

    override fun onDestroy() {
        viewModel.onDestroy()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "MemberListActivity"
    }
}
