/*
 * Lets the user pick a topic for a post from three sources: a list of parts with their topics, a
 * horizontal row of past picks, or a keyword search. onCreate resets the shared part id and runs
 * initActivity, which wires listeners, attaches adapters and then starts the history and
 * recommendation loads through PublishTopicModel. Part and topic choices arrive as EventBus events
 * handled on the main thread. A chosen topic is returned as a KEY_TOPIC extra with RESULT_OK
 * before the screen finishes. The EventBus registration made in initListener is undone in
 * onDestroy.
 */
package com.garnenix.us.maga.ui.publish.topic

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.melbezo.android.adapter.FlowAdapter

import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivitySelectPublishTopicBinding
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ActionCallback
import unnamed.KeyboardUtils
import unnamed.LoginActionHelper
import unnamed.Logger
import unnamed.NoMoreData
import unnamed.TopicPartSelectEvent
import unnamed.TopicSelectEvent
import unnamed.bindFlowAdapter

class ActivitySelectPublishTopic : BaseMagaActivity(){
    companion object{
        const val REQUEST_CODE = 1010101
        private const val DEFAULT_SEARCH_KEY = ""
        const val KEY_TOPIC = "key_topic"
        /**
         * A JvmField in the companion is one static field shared by every instance and visible to
         * Java as a plain static, so its value outlives this activity; onCreate therefore resets
         * it for each new screen.
         */
        @JvmField
        var selectedPartId = 0L
    }

    private lateinit var binding : ActivitySelectPublishTopicBinding
    /**
     * Created lazily on first access, so the ViewModel is obtained only once the first load or
     * cache call needs it.
     */
    private val viewModel : PublishTopicModel by lazy {
        ViewModelProvider(this)[PublishTopicModel::class.java]
    }

    /**
     * Assigned in initListener during onCreate; the launcher must be registered before the
     * activity is started, and touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var resultLauncher : ActivityResultLauncher<Intent>

    private val adapterSearch: FlowAdapter by bindFlowAdapter(
        HolderSearchTitle::class.java,
        NoMoreDataHolder::class.java,
        HolderSearch::class.java
    )

    private val adapterTopic: FlowAdapter by bindFlowAdapter(
        NoMoreDataHolder::class.java, HolderTopic::class.java
    )

    private val adapterHistory: FlowAdapter by bindFlowAdapter(
        HolderHistory::class.java
    )

    private val adapterPart: FlowAdapter by bindFlowAdapter(
        HolderPart::class.java
    )

    private var searchKey = DEFAULT_SEARCH_KEY


    /**
     * Runs on pull-up in the search list. An empty or null page only stops the load-more animation
     * and leaves load-more as it was. A non-empty page is appended, and isExist decides whether
     * another page may be requested. The isError flag is not read.
     */
    private fun appendSearchList(){
        viewModel.appendTopicListFromSearch(searchKey) { list : List<Any>?, isExist : Boolean, isError : Boolean ->
            if(list.isNullOrEmpty()){
                binding.searchRefresh.finishLoadMore()
            } else {
                adapterSearch.itemsAppend(list)
                binding.searchRefresh.finishLoadMore()
                binding.searchRefresh.setEnableLoadMore(isExist)
            }
        }
    }


    /**
     * Runs on pull-up in the topic list for the part currently held in selectedPartId. The error
     * callback only ends the load-more animation.
     */
    private fun appendTopicList(){
        viewModel.appendTopicListFromPart(selectedPartId,{ topicList, isExist ->
            binding.indexTopicRefresh.finishLoadMore()
            val list = arrayListOf<Any>()

            if(!topicList.isNullOrEmpty()){
                list.addAll(topicList)
            }

            // On the last page, load-more is switched off and one NoMoreData marker row is added
            // after the topics. For example, 3 topics with isExist false append 4 rows, the marker
            // last.
            if(!isExist){
                binding.indexTopicRefresh.setEnableLoadMore(false)
                list.add(NoMoreData())
            }

            adapterTopic.itemsAppend(list)
        },{
            binding.indexTopicRefresh.finishLoadMore()
        })
    }



    /**
     * Listeners and the result launcher are set up first and adapters attached next; the two loads
     * run last, so RecyclerViews already have their adapters when data comes back.
     */
    private fun initActivity(){
        initListener()
        initView()
        initSelectHistory()
        initPartAndTopic()
        initSearchList()
        loadSelectHistory()
        loadPartTopic()
    }

    private fun initListener(){
        onClickTopicPart(null)
        EventBus.getDefault().register(this)
        // A result with no data Intent is ignored. Only result code 1010102 is handled; the
        // returned topic goes to onClickTopic with type 0, which matches neither branch there, so
        // it is only passed back to the caller.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
            val topic = it.data ?: return@registerForActivityResult
            if(it.resultCode == 1010102){
                val retTopic = topic.getParcelableExtra<Topic>(KEY_TOPIC)
                onClickTopic(TopicSelectEvent(retTopic, 0))
            }
        }
    }

    private fun initPartAndTopic(){
        binding.indexPartList.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapterPart
        }

        binding.indexTopicList.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapterTopic
        }

        binding.indexTopicRefresh.let {
            // Pull-to-refresh is never enabled here, and load-more stays off until a load reports
            // further pages.
            it.setEnableRefresh(false)
            it.setEnableLoadMore(false)
            it.setOnLoadMoreListener {
                appendTopicList()
            }
        }
    }

    private fun initSearchList(){
        binding.searchRecycler.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapterSearch

            it.addOnScrollListener(object : RecyclerView.OnScrollListener(){
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The keyboard is hidden as soon as the user starts dragging the results, so
                    // it does not cover the list while scrolling.
                    if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                        KeyboardUtils.hideSoftInput(binding.searchEdit)
                    }
                }
            })
        }

        binding.searchRefresh.let {
            it.setEnableLoadMore(false)
            it.setEnableRefresh(false)
            it.setOnLoadMoreListener {
                appendSearchList()
            }
        }
    }

    private fun initSelectHistory(){
        binding.indexHistoryList.let {
            // History is laid out as a single horizontal row.
            it.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            it.adapter = adapterHistory
        }
    }

    private fun initView(){
        // One listener serves every clickable view and dispatches on the clicked view's id.
        val clickListener = View.OnClickListener {
            when(it.id){
                R.id.close -> {
                    finish()
                }

                R.id.index_search -> {
                    binding.indexLayout.visibility = View.GONE
                    binding.searchLayout.visibility = View.VISIBLE
                    searchKey = DEFAULT_SEARCH_KEY
                    loadSearchListFromKey()
                    KeyboardUtils.showSoftInput(binding.searchEdit)
                }

                R.id.search_create -> {
                    // A logged-in user goes straight to topic creation. Otherwise LoginActivity is
                    // started with a "from" extra, and creation is launched from the login
                    // callback. If no FragmentActivity is found, nothing happens. Failures are
                    // caught and logged instead of crashing the click.
                    if(AuthManager.isLoggedIn()){
                        val intent = Intent(this, ActivityCreateTopic::class.java)
                        resultLauncher.launch(intent)
                    } else {
                        runCatching {
                            val activity = UiUtils.findActivity(this)
                            if(activity is FragmentActivity){
                                val intent = Intent(this, LoginActivity::class.java)
                                intent.putExtra("from", "create_post")
                                LoginActionHelper.startForResult(activity, intent){
                                    it.consume()
                                    val intent1 = Intent(this, ActivityCreateTopic::class.java)
                                    resultLauncher.launch(intent1)
                                }.subscribe(ActionCallback())
                            }
                        }.onFailure {
                            it.printStackTrace()
                            Logger.error("tryActionWithLogin", it)
                        }
                    }
                }

                R.id.search_edit_clear -> {
                    binding.searchEdit.setText("")
                }

                R.id.search_cancel -> {
                    binding.indexLayout.visibility = View.VISIBLE
                    binding.searchLayout.visibility = View.GONE

                    KeyboardUtils.hideSoftInput(binding.searchEdit)
                }
            }
        }

        binding.close.setOnClickListener(clickListener)
        binding.indexSearch.setOnClickListener(clickListener)
        binding.searchCancel.setOnClickListener(clickListener)
        binding.searchCreate.setOnClickListener(clickListener)
        binding.searchEditClear.setOnClickListener(clickListener)
        binding.searchEdit.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Every edit updates searchKey, but only non-blank text starts a search, so earlier
            // results stay on screen while the field holds only spaces. The clear button follows
            // emptiness rather than blankness: "  " shows it but does not search.
            override fun afterTextChanged(s: Editable?) {
                searchKey = s.toString()
                if(!TextUtils.isEmpty(searchKey) && !searchKey.isBlank()){
                    loadSearchListFromKey()
                }
                binding.searchEditClear.visibility = if(TextUtils.isEmpty(searchKey)) View.GONE else View.VISIBLE
            }
        })
    }

    /**
     * Re-selecting the part already held does nothing. A new id is stored first, then every part
     * row is rebound so rows redraw against the new id, and then that part's topics are loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickTopicPart(event: TopicPartSelectEvent?){
        val part = event?.part ?: return
        if(selectedPartId != part.id){
            selectedPartId = part.id
            adapterPart.notifyItemRangeChanged(0, adapterPart.itemCount)

            loadTopicListFromPart()
        }
    }

    /**
     * Type 1 puts the topic at the head of the history row and type 2 caches it through the
     * ViewModel; any other type skips both. In every case the topic is returned with RESULT_OK and
     * the screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickTopic(event : TopicSelectEvent?){
        val topic = event?.topic ?: return

        when(event.type){
            1 -> {
                adapterHistory.itemInsert(0, topic)
            }
            2 -> {
                viewModel.cacheSearchTopic(topic)
            }
        }
        val retIntent = Intent()
        retIntent.putExtra(KEY_TOPIC, topic)
        setResult(RESULT_OK, retIntent)
        finish()
    }

    /**
     * The part list is replaced on every success. With no topics, the empty view shows and
     * load-more is off. Otherwise topics are copied into a new ArrayList, replace the topic rows,
     * and isExist sets load-more.
     */
    private fun loadPartTopic(){
        viewModel.loadRecommendList({partList, topicList, isExist ->
            adapterPart.itemsReset(partList)
            if(topicList.isNullOrEmpty()){
                binding.indexTopicRefresh.setEnableLoadMore(false)
                binding.indexTopicEmpty.visibility = View.VISIBLE
            } else {
                binding.indexTopicEmpty.visibility = View.GONE

                val listTopic = ArrayList<Topic>()
                listTopic.addAll(topicList)
                adapterTopic.itemsReset(listTopic)
                binding.indexTopicRefresh.setEnableLoadMore(isExist)
            }
        },{

        })
    }

    /**
     * Runs when the part changes and replaces the topic rows. An empty result and a failed load
     * both end the same way: an empty list, the empty view shown and load-more off.
     */
    private fun loadTopicListFromPart(){
        viewModel.loadTopicListFromPart(selectedPartId, { topicList, isExist ->
            if (topicList.isNullOrEmpty()) {
                binding.indexTopicEmpty.visibility = View.VISIBLE
                binding.indexTopicRefresh.setEnableLoadMore(false)
                adapterTopic.itemsReset(ArrayList<Topic>())
            } else {
                binding.indexTopicEmpty.visibility = View.GONE

                val listTopic = ArrayList(topicList)
                binding.indexTopicRefresh.setEnableLoadMore(isExist)
                adapterTopic.itemsReset(listTopic)
            }
        },{
            binding.indexTopicEmpty.visibility = View.VISIBLE
            binding.indexTopicRefresh.setEnableLoadMore(false)
            adapterTopic.itemsReset(ArrayList<Topic>())
        })
    }

    /**
     * With no history the whole row is hidden and lastPosition keeps its old value.
     */
    private fun loadSelectHistory(){
        viewModel.loadSelectHistory{ set ->
            if(set.isNullOrEmpty()){
                binding.indexHistory.visibility = View.GONE
            } else {
                binding.indexHistory.visibility = View.VISIBLE
                // lastPosition is set to the index of the last entry before the rows are reset,
                // e.g. 5 entries give 4.
                HolderHistory.lastPosition = set.size - 1
                adapterHistory.itemsReset(set)
            }
        }
    }

    private fun loadSearchListFromKey(){
        // The spinner is shown first and hidden again at once when the key is blank, so a blank
        // key never reaches the ViewModel.
        binding.searchLoading.visibility = View.VISIBLE
        if(searchKey.isEmpty() || searchKey.isBlank()){
            binding.searchLoading.visibility = View.GONE
            return
        }

        viewModel.loadTopicListFromSearch(searchKey) { list, isExist, hasHistory ->
            binding.searchLoading.visibility = View.GONE
            if(list.isNullOrEmpty()){
                adapterSearch.itemsReset(ArrayList<Any>())
                binding.searchRefresh.setEnableLoadMore(false)
                // With no results, hasHistory picks which empty view is shown: searchEmpty when
                // true, searchEmptyNull otherwise. Both are hidden when results exist.
                if(hasHistory){
                    binding.searchEmpty.visibility = View.VISIBLE
                    binding.searchEmptyNull.visibility = View.GONE
                } else {
                    binding.searchEmpty.visibility = View.GONE
                    binding.searchEmptyNull.visibility = View.VISIBLE
                }

            } else {
                binding.searchEmpty.visibility = View.GONE
                binding.searchEmptyNull.visibility = View.GONE

                adapterSearch.itemsReset(list)

                binding.searchRefresh.setEnableLoadMore(isExist)
            }
        }
    }

    /**
     * While the search layout is showing, Back returns to the index layout instead of closing the
     * screen.
     */
    override fun onBackPressed() {
        if(binding.searchLayout.visibility == View.VISIBLE){
            binding.indexLayout.visibility = View.VISIBLE
            binding.searchLayout.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be set before initActivity, because every init step reads views from it.
        binding = ActivitySelectPublishTopicBinding.inflate(layoutInflater)
        setContentView(binding.root)

        selectedPartId = 0
        initActivity()
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard when the screen loses focus, for example when the create or login
        // screen opens.
        KeyboardUtils.hideSoftInput(binding.searchEdit)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in initListener, so this finished activity no longer receives
        // topic events.
        EventBus.getDefault().unregister(this)
    }
}
