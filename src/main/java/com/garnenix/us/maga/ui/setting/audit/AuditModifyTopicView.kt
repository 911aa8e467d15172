/*
 * Provides a topic picker for the audit screen. Typing in the topic field runs a search through
 * the shared UgcAuditModel, and the results fill a FlowAdapter list. Tapping a result copies its
 * name into the field and arms the save button. Save then posts a ModifyViewEvent on EventBus and
 * hides the panel. The save button's selected state is the only record that a result was picked: a
 * card tap sets it and any text edit clears it.
 */
package com.garnenix.us.maga.ui.setting.audit

import android.app.ContextProvider
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.databinding.LayoutAuditModifyTopicViewBinding
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.post.topic.TopicSearchCardHolder
import com.garnenix.us.maga.ui.post.topic.TopicSearchTitleHolder
import org.greenrobot.eventbus.EventBus
import unnamed.KeyboardUtils
import unnamed.ModifyViewEvent
import unnamed.ToastUtil
import unnamed.TopicSearchListener

class AuditModifyTopicView : LinearLayout {

    private var searchCallback: TopicSearchListener? = null
    private var selectedTopic: Topic? = null
    /**
     * The view model is resolved from the hosting context, so the view must be created with a
     * Context that is a ViewModelStoreOwner or this cast throws.
     */
    val viewModel: UgcAuditModel =
        ViewModelProvider(context as ViewModelStoreOwner).get(UgcAuditModel::class.java)
    private val adapter: FlowAdapter = FlowAdapter.Builder()
        .add(TopicSearchCardHolder::class.java)
        .add(TopicSearchTitleHolder::class.java)
        .add(NoMoreDataHolder::class.java).build()

    /**
     * Both constructor paths assign this before any init method reads it.
     */
    private lateinit var binding: LayoutAuditModifyTopicViewBinding

    /**
     * The layout is inflated into this view and bound. The search callback is created before the
     * text watcher is added, so it already exists when the first search runs.
     */
    constructor(context: Context) : super(context) {
        binding = LayoutAuditModifyTopicViewBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.layout_audit_modify_topic_view,
                this
            )
        )
        initSearchCallback()
        initSearchList()
        initListeners()
    }

    /**
     * This delegates to the three-argument constructor with defStyle 0, so the inflation and setup
     * live there.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {

    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        binding = LayoutAuditModifyTopicViewBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.layout_audit_modify_topic_view,
                this
            )
        )
        initSearchCallback()
        initSearchList()
        initListeners()
    }

    private fun initSearchList() {
        binding.searchView.layoutManager = LinearLayoutManager(ContextProvider.get(), LinearLayoutManager.VERTICAL, false)
        binding.searchView.adapter = adapter
        adapter.addSugarHolderListener(object : FlowAdapter.SugarHolderListener<TopicSearchCardHolder>() {
            override fun onSugarHolderCreated(holder: TopicSearchCardHolder) {
                holder.itemView.setOnClickListener { onCardClick(holder, it) }
            }

            // Setting the field text fires the watcher, which starts a search, clears the save
            // button's selected state and shows the search container. The two lines after the text
            // update run later and undo both, so a picked card leaves save armed and the list
            // hidden. If the card has no topic or no name, the text is left alone but save is
            // still armed.
            private fun onCardClick(holder: TopicSearchCardHolder, v: View) {
                selectedTopic = holder.data
                if (null != selectedTopic && null != selectedTopic!!.name) {
                    binding.topicName.setText(selectedTopic!!.name)
                    KeyboardUtils.hideKeyboard(binding.root)
                }

                binding.saveTopic.isSelected = true
                binding.searchContainer.visibility = View.GONE
            }

        })
        // 搜索结果列表的滑动监听，手指拖动时隐藏键盘
        val onScrollListener: RecyclerView.OnScrollListener = object :
            RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only a finger drag hides the keyboard; idle or settling states do nothing.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideKeyboard(binding.root)
                }
            }

        }
        binding.searchView.removeOnScrollListener(onScrollListener)
        binding.searchView.addOnScrollListener(onScrollListener)
    }

    private fun initListeners() {
        //监听文本改变，展示话题搜索结果
        val watcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit ends here, including text set by a card tap or by clearing. For example,
            // typing "ab" searches "a" and then "ab". Because each edit disarms save, only a card
            // tap made after the last edit lets save through.
            override fun afterTextChanged(s: Editable?) {
                if (null == s || null == s?.toString()){
                    return
                }
                val keyword: String = s.toString()
                search(keyword)
                binding.saveTopic.isSelected = false
            }
        }
        binding.topicName.addTextChangedListener(watcher)
        binding.back.setOnClickListener(::onBackClick)
        binding.saveTopic.setOnClickListener(::onSaveClick)
    }

    private fun onBackClick(it: View) {
        binding.searchContainer.visibility = View.GONE
        binding.root.visibility = View.GONE
        binding.topicName.setText("")
        KeyboardUtils.hideKeyboard(binding.root)
    }
    /**
     * The selected state doubles as the gate. Unless a card was tapped after the last edit, the
     * user gets a hint and nothing is posted.
     */
    private fun onSaveClick(it: View) {
        if (!binding.saveTopic.isSelected) {
            ToastUtil.show(getStringRes(R.string.audit_input_correct_topic_hint))
            return
        }
        selectedTopic?.also {
            EventBus.getDefault().post(ModifyViewEvent("modify", null, it))
        }
        // Clearing the text runs the watcher, which shows the search container again. Hiding it
        // afterwards keeps it closed.
        binding.topicName.setText("")
        binding.searchContainer.visibility = View.GONE
        binding.root.visibility = View.GONE
    }

    /**
     * This puts the panel into a loading state with load-more turned off. If no callback exists,
     * no search is started and the spinner stays visible.
     */
    private fun search(keyword: String){
        binding.searchContainer.visibility = View.VISIBLE
        binding.progressSearch.visibility = View.VISIBLE
        binding.searchRetryHint.visibility = View.GONE
        binding.searchTopicRefresh.setEnableLoadMore(false)
        searchCallback?.also {
            viewModel.search(keyword, true, it)
        }
    }

    private fun initSearchCallback(){
        searchCallback = object : TopicSearchListener {
            override fun onError(e: Exception?) {
                // The retry hint appears only while the spinner shows, that is, while a search is
                // still pending. Otherwise the error leaves the list as it is.
                if (binding.progressSearch.visibility == View.VISIBLE) {
                    binding.progressSearch.visibility = View.GONE
                    binding.searchRetryHint.visibility = View.VISIBLE
                }
            }

            override fun result(
                params: MutableMap<String, Topic>?,
                topicList: MutableList<Topic>?,
                refresh: Boolean,
                hasMore: Boolean
            ) {
                // The whole list is replaced with the latest results; params, refresh and hasMore
                // are not used. When several searches are in flight, whichever result arrives last
                // is what stays shown.
                adapter.itemsReset(topicList)
                binding.progressSearch.visibility = View.GONE
            }
        }
    }

}
