/*
 * Runs a two-tab search screen that sends the text in a search field to the view model and pushes
 * the results into whichever pager fragment is on screen. The activity owns a ViewPager of topic
 * and member fragments, a tab indicator fed by the same page listener, and a wrapping row of
 * history tags built from the view model's history list. Editing the text switches between the
 * history panel and the result panel, and selecting a page re-runs the search for that page. The
 * text watcher is attached only between onResume and onPause, and history is saved on pause.
 */
package com.garnenix.us.maga.ui.search

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.CompositePageTransformer
import cn.melbezo.frodo.app.FrodoFragmentStatePagerAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.EmptyContentException
import com.garnenix.us.maga.api.EmptyResultException
import com.garnenix.us.maga.api.NoConnectivityException
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivitySearchBinding
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.search.entity.SearchHistorySp
import com.garnenix.us.maga.ui.search.model.SearchViewModel
import com.garnenix.us.maga.ui.search.view.TagView
import com.garnenix.us.maga.ui.widget.rv.RotateUpPageTransformer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.KeyboardUtils
import unnamed.ListLoadCallback
import unnamed.NetworkType
import unnamed.TabNavigator
import unnamed.TabTitleNavigatorAdapter
import unnamed.TopicDetailOpenEvent

/**
 * Implements PageChangeListener so the view model can switch pages through pageTo, which it
 * receives via setPageChangeListener in onCreate.
 */
class SearchActivity : BaseMagaActivity(), SearchViewModel.PageChangeListener {
    private val viewModel: SearchViewModel by viewModels()

    private lateinit var binding: ActivitySearchBinding

    private var navigatorAdapter: TabTitleNavigatorAdapter? = null

    private var fragmentAdapter: FrodoFragmentStatePagerAdapter? = null

    /**
     * The size of this list is the pager's page count (two), and the same strings become the
     * indicator's tab titles.
     */
    val tabs: MutableList<String> = mutableListOf("Topics", "People")


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Asks for the soft keyboard to be shown when the window gains focus, which pairs with the
        // requestFocus call at the end of onCreate.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val composite = CompositePageTransformer()
        composite.addTransformer(RotateUpPageTransformer())
        viewModel.setPageChangeListener(this)
        // Only the IME search action triggers a search, and empty or whitespace-only text is
        // ignored; every path returns false, so the editor also runs its default action handling.
        binding.searchText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // 判断是否是搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val text = binding.searchText.text
                    if (text == null || text.isEmpty()) {
                        return false
                    }
                    if (text.isBlank()) {
                        return false
                    }
                    // The query is searched first and only then added to the history list.
                    search()
                    viewModel.insertHistoryToList(text.toString())
                    return false

                }
                return false
            }
        })
        binding.cancelSearch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                KeyboardUtils.hideSoftInput(binding.searchText)
                onBackPressed()
            }
        })
        binding.clearHistory.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                viewModel.clearHistoryList()
                // showHistory re-reads viewModel.historyList, so the tags disappear at once, but
                // only while the history panel is visible.
                showHistory()
            }
        })
        binding.clearText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                KeyboardUtils.showSoftInput(binding.searchText)
                // Clearing the text fires textWatcher while it is attached, which hides this
                // button, shows the history panel and clears topic results.
                binding.searchText.setText("")
                showHistory()
            }
        })
        // Tags flow left-aligned in rows and wrap onto new lines when a row is full.
        binding.tags.setJustifyContent(JustifyContent.FLEX_START)
        binding.tags.setFlexDirection(FlexDirection.ROW)
        binding.tags.setFlexWrap(FlexWrap.WRAP)
        // The history list is loaded here because showHistory, called two lines below, reads it.
        viewModel.updateHistoryList()
        initViewPager()
        showHistory()

        // The watcher is not attached until onResume, so it is called by hand to set the clear
        // button and the panels from whatever text the field already holds.
        textWatcher.afterTextChanged(binding.searchText.text)

        // Forces the history panel visible, whatever the manual watcher call above chose.
        binding.historyLayout.visibility = View.VISIBLE

        // When the view model publishes a query that differs from the field, the field takes it
        // and is searched. Example: the field holds "ab" and "cd" is published, so setText("cd")
        // runs, search() runs 150 ms later, and "cd" goes into history. An equal value is skipped.
        viewModel.searchContent.observe(this) { s ->
            if (s.isNullOrEmpty()) {
                return@observe
            }
            if (binding.searchText.text.toString() != s) {
                binding.searchText.setText(s)
                binding.searchText.postDelayed({
                    search()
                }, 150)
                viewModel.insertHistoryToList(s)
                binding.searchText.clearFocus()
            }
        }
        binding.searchText.requestFocus()

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Builds the fragment adapter, the tab indicator and its adapter, then connects both to the
     * pager through pageListener.
     */
    fun initViewPager() {
        fragmentAdapter = object : FrodoFragmentStatePagerAdapter(
            supportFragmentManager
        ) {
            override fun getCount(): Int {
                return tabs.size
            }

            // Each call creates a new fragment with a 0L argument; position 0 is topics and 1 is
            // members.
            override fun getItem(position: Int): Fragment {

                return when (position) {
                    0 -> {
                        SearchTopicFragment.newInstance(0L)
                    }

                    1 -> SearchMemberFragment.newInstance(0L)

                    else -> SearchResultFragment.newInstance(0L)
                }
            }
        }
        // With only two pages, a limit of 3 keeps both fragments alive while the other page is
        // shown.
        binding.viewPager.offscreenPageLimit = 3
        binding.viewPager.adapter = fragmentAdapter
        // pageListener is not added until further down, so the first selection is sent to the
        // indicator and search by hand before the pager is set to page 0.
        pageListener.onPageSelected(0)
        binding.viewPager.setCurrentItem(0, false)

        val indicatorNavigator = TabNavigator(this)
        indicatorNavigator.isAdjustMode = true


        // The 19 dp and 8 dp values are converted to pixels with the system display metrics; at a
        // density of 2.0 they become 38 and 16 px.
        val adapter = TabTitleNavigatorAdapter(
            tabs.toTypedArray(),
            0,
            0,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                19f,
                Resources.getSystem().displayMetrics
            ).toInt(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                Resources.getSystem().displayMetrics
            ).toInt(),
            0,
            0
        )

        navigatorAdapter = adapter
        adapter.setNormalColor(R.color.disabled)
        adapter.setSelectedColor(R.color.primary)
        adapter.setTextSize(14f)
        adapter.setSelectedTextSize(14f)
        adapter.setAnimDuration(180f)
        adapter.lineWidth = 1f
        adapter.lineColor = R.color.primary
        indicatorNavigator.adapter = navigatorAdapter

        binding.indicator.navigator = indicatorNavigator

        // Removing before adding keeps the listener from being registered twice if initViewPager
        // runs again.
        binding.viewPager.removeOnPageChangeListener(pageListener)
        binding.viewPager.addOnPageChangeListener(pageListener)
        adapter.bindViewPager(binding.viewPager)
        navigatorAdapter!!.setFollowTouch(false)
        navigatorAdapter!!.notifyDataSetChanged()

    }

    /**
     * Forwards every pager event to the indicator so the tab highlight follows swipes.
     */
    private val pageListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            binding.indicator.dispatchPageScrollStateChanged(state)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            binding.indicator.dispatchPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        @SuppressLint("SetTextI18n")
        override fun onPageSelected(position: Int) {
            binding.indicator.dispatchPageSelected(position)
            // Selecting a page re-runs the current query, so a newly shown tab gets its own
            // results.
            search()
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // A null or whitespace-only value counts as empty: for "  ", isBlank is true, so history
        // is shown and topic results are cleared. Any other edit runs a new search.
        override fun afterTextChanged(s: Editable?) {
            var isSpace = true
            if (s != null) {
                isSpace = s.isBlank()
            }
            if (TextUtils.isEmpty(s) || isSpace) {
                binding.clearText.visibility = View.GONE
                binding.historyLayout.visibility = View.VISIBLE
                clearSearch()
            } else {
                binding.clearText.visibility = View.VISIBLE
                search()
            }
        }
    }

    /**
     * Only the topic fragment has its results cleared; the member page keeps what it showed.
     */
    private fun clearSearch() {
        val fragment = fragmentAdapter?.getFragment(binding.viewPager.currentItem)
        if (fragment == null || fragment !is ListLoadCallback<*>) {
            return
        }
        if (fragment is SearchTopicFragment) {
            fragment.clearSearch()
        }
    }

    /**
     * Rejects only empty text, so whitespace-only text still passes here. The request is chosen by
     * the type of the fragment on the current page.
     */
    fun search() {
        val s = binding.searchText.text
        if (s == null || s.isEmpty()) {
            return
        }
        val fragment = fragmentAdapter?.getFragment(binding.viewPager.currentItem)
        if (fragment != null && fragment is ListLoadCallback<*>) {
            if (fragment is SearchTopicFragment) {
                searchTopic()
            } else if (fragment is SearchMemberFragment) {
                searchMember()
            } else if (fragment is SearchResultFragment) {
                insertHistorySearch()
            }
        }

        val query = binding.searchText.text
        // The panels are swapped even when no fragment type matched.
        binding.historyLayout.visibility = View.GONE
        binding.searchLayout.visibility = View.VISIBLE
    }

    /**
     * The callback looks up the current fragment again, so results are dropped unless the page
     * shown when they arrive is a SearchResultFragment. A null or empty list is reported as an
     * EmptyResultException.
     */
    private fun insertHistorySearch() {
        viewModel.searchContent(binding.searchText.text.toString()) { enableLoadMore, users ->
            val fragment =
                fragmentAdapter?.getFragment(binding.viewPager.currentItem) ?: return@searchContent
            if (fragment !is ListLoadCallback<*>) {
                return@searchContent
            }
            if (fragment is SearchResultFragment) {
                if (users.isNullOrEmpty()) {
                    fragment.onFailed(EmptyResultException(getStringRes(R.string.empty_message)))
                } else {
                    fragment.onSuccess(users, false)
                    fragment.setEnableLoadMore(enableLoadMore)
                }
            }
        }
    }

    /**
     * Fills the tags from stored history: when enableLoadMore is true the tags are appended,
     * otherwise the row is cleared first. The header follows the list's emptiness even when the
     * panel is hidden.
     */
    private fun searchHistory() {
        viewModel.searchHistoryWithSp(object : ListLoadCallback<SearchHistorySp> {


            override fun onSuccess(mentions: List<SearchHistorySp>, enableLoadMore: Boolean) {
                binding.historyHead.visibility = if (mentions.isEmpty()) View.GONE else View.VISIBLE
                if (binding.historyLayout.visibility == View.GONE) {
                    return
                }
                if (enableLoadMore) {
                    for (user in mentions as MutableList<SearchHistorySp>) {
                        val tagView = TagView(this@SearchActivity)
                        tagView.setData(user)
                        binding.tags.addView(tagView)
                    }
                } else {
                    binding.tags.removeAllViews()
                    for (user in mentions as MutableList<SearchHistorySp>) {
                        val tagView = TagView(this@SearchActivity)
                        tagView.setData(user)
                        binding.tags.addView(tagView)
                    }
                }
            }

            override fun onFailed(throwable: Throwable) {

                // On failure the whole history panel is hidden and its tags are removed.
                binding.historyLayout.visibility = View.GONE
                binding.tags.removeAllViews()

            }
        })
    }

    /**
     * Same flow as insertHistorySearch, but results are delivered only to a SearchMemberFragment
     * on the current page.
     */
    private fun searchMember() {
        val query = binding.searchText.text.toString()
        viewModel.searchMember(query) { enableLoadMore, users ->
            val fragment =
                fragmentAdapter?.getFragment(binding.viewPager.currentItem) ?: return@searchMember
            if (fragment !is ListLoadCallback<*>) {
                return@searchMember
            }
            if (fragment is SearchMemberFragment) {
                if (users.isNullOrEmpty()) {
                    fragment.onFailed(EmptyResultException(getStringRes(R.string.empty_message)))
                } else {
                    fragment.onSuccess(users, false)
                    fragment.setEnableLoadMore(enableLoadMore)
                }
            }
        }
    }

    /**
     * An empty topic result is reported as a connectivity error when the network is down, and as
     * empty content otherwise.
     */
    private fun searchTopic() {
        val query = binding.searchText.text.toString()
        viewModel.searchTopic(query) { enableLoadMore, users ->
            val fragment =
                fragmentAdapter?.getFragment(binding.viewPager.currentItem) ?: return@searchTopic
            if (fragment !is ListLoadCallback<*>) {
                return@searchTopic
            }
            if (fragment is SearchTopicFragment) {
                if (users.isNullOrEmpty()) {
                    if (!NetworkType.isConnected()) {
                        fragment.onFailed(
                            NoConnectivityException(
                                getStringRes(R.string.network_error_prompt)
                            )
                        )
                    } else {
                        fragment.onFailed(
                            EmptyContentException(
                                getStringRes(R.string.global_new_empty)
                            )
                        )
                    }

                } else {
                    // Data is passed with false, and paging is then set from the view model's
                    // enableLoadMore flag.
                    fragment.onSuccess(users, false)
                    fragment.setEnableLoadMore(enableLoadMore)
                }
            }
        }
    }

    /**
     * Detaching the watcher stops text changes from starting searches while paused, and the
     * history list is saved at the same time.
     */
    override fun onPause() {
        super.onPause()
        binding.searchText.removeTextChangedListener(textWatcher)
        viewModel.insertHistoryWithSp()
    }

    /**
     * Reattaches the watcher removed in onPause; text changed while it was detached is not
     * replayed.
     */
    override fun onResume() {
        super.onResume()
        binding.searchText.addTextChangedListener(textWatcher)
    }

    /**
     * The header follows the list even when the panel is hidden, but the tags are rebuilt only
     * while the panel is visible. A null list leaves the tag row empty.
     */
    fun showHistory() {
        val it = viewModel.historyList
        binding.historyHead.visibility =
            if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (binding.historyLayout.visibility == View.GONE) {
            return
        }
        binding.tags.removeAllViews()
        if (it != null) {
            for (user in it) {
                val tagView = TagView(this)
                tagView.setData(user)
                binding.tags.addView(tagView)
            }
        }

    }

    /**
     * Follows the same order as initViewPager. When pagePos differs from the current page, the
     * pager also notifies pageListener itself.
     */
    override fun pageTo(pagePos: Int) {
        pageListener.onPageSelected(pagePos)
        binding.viewPager.setCurrentItem(pagePos, false)
    }


    /**
     * BACKGROUND mode means delivery runs off the main thread when the event is posted from it. An
     * empty query is skipped, but a whitespace-only one is recorded.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onSaveHistory(event: TopicDetailOpenEvent) {
        val query = binding.searchText.text.toString()
        if (!TextUtils.isEmpty(query)) {
            viewModel.insertHistoryToList(query)
        }
    }

    /**
     * The keyboard is hidden after super, which may already have started finishing the activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        KeyboardUtils.hideSoftInput(binding.searchText)
    }

    /**
     * Detaches the page listener, releases the navigator adapter, unregisters from EventBus and
     * notifies the view model, all before super.onDestroy.
     */
    override fun onDestroy() {
        binding.viewPager.removeOnPageChangeListener(pageListener)
        KeyboardUtils.hideSoftInput(binding.searchText)
        navigatorAdapter?.release()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        viewModel.onDestroy()
        super.onDestroy()
    }
}
