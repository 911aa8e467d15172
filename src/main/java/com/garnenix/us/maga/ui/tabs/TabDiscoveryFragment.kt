package com.garnenix.us.maga.ui.tabs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.app.BaseMagaXFragment
import com.garnenix.us.maga.databinding.FragmentTabDiscoveryBinding
import com.garnenix.us.maga.ui.discovery.event.DiscoveryObserver
import com.garnenix.us.maga.ui.discovery.holder.DiscoveryBannerCard
import com.garnenix.us.maga.ui.discovery.holder.DiscoveryRecTopicViewHolder
import com.garnenix.us.maga.ui.discovery.holder.DiscoverySearchHotViewHolder
import com.garnenix.us.maga.ui.discovery.holder.TopicHotCardItemHolder
import com.garnenix.us.maga.ui.discovery.holder.TopicHotHeaderHolder
import com.garnenix.us.maga.ui.discovery.model.DiscoveryViewModel
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.search.SearchActivity
import com.garnenix.us.maga.api.entity.Topic

/**
 * The discovery tab: hot search words, the banner carousel and the recommended and hot topics,
 * loaded together by DiscoveryViewModel; pull to refresh loads them again.
 */
class TabDiscoveryFragment : BaseMagaXFragment() {

    companion object {
        fun newInstance(tab: Tab): TabDiscoveryFragment {
            return TabDiscoveryFragment().apply {
                arguments = Bundle(1).apply {
                    putParcelable("KEY_TAB_DATA", tab)
                }
            }
        }
    }

    private lateinit var binding: FragmentTabDiscoveryBinding
    private val viewModel by viewModels<DiscoveryViewModel>()
    private val flowAdapter: FlowAdapter = FlowAdapter.Builder()
        .add(DiscoverySearchHotViewHolder::class.java)
        .add(DiscoveryBannerCard::class.java)
        .add(DiscoveryRecTopicViewHolder::class.java)
        .add(TopicHotHeaderHolder::class.java)
        .add(TopicHotCardItemHolder::class.java)
        .add(NoMoreDataHolder::class.java)
        .build()
    private val discoveryObserver = DiscoveryObserver()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTabDiscoveryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupStatusBar { statusConfig ->
            binding.topBar.setPadding(0, statusConfig.statusBarHeight, 0, 0)
        }
        binding.topicList.layoutManager = LinearLayoutManager(context)
        binding.topicList.adapter = flowAdapter
        binding.refreshLayout.setOnRefreshListener { load() }
        binding.emptyView.setOnRepeatListener { binding.refreshLayout.autoRefresh() }
        binding.searchIcon.setOnClickListener {
            startActivity(Intent(requireContext(), SearchActivity::class.java))
        }
        // A topic followed or unfollowed anywhere shows its new state here too.
        discoveryObserver.observe(viewLifecycleOwner) { event ->
            val topic = event?.event?.data ?: return@observe
            for (item in flowAdapter.list) {
                if (item is Topic && item.topicId == topic.topicId && item !== topic) {
                    item.attedFlag = topic.attedFlag
                    flowAdapter.itemUpdate(binding.topicList, item, "payload")
                }
            }
        }
        binding.refreshLayout.autoRefresh()
    }

    private fun load() {
        viewModel.discoveryTopics({ list ->
            binding.refreshLayout.finishRefresh()
            binding.emptyView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            flowAdapter.itemsReset(list)
        }, { error ->
            binding.refreshLayout.finishRefresh()
            // The error view shows only when nothing is on screen; a shown list stays.
            if (flowAdapter.isEmpty()) {
                binding.emptyView.visibility = View.VISIBLE
                binding.emptyView.showError(error.message, error)
            }
        })
    }
}
