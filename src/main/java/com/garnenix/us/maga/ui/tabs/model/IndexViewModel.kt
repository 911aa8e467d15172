/*
 * Feed loading and caching for one home index tab. loadRemote (pull-down, "direction" down) and
 * loadMore (append, "direction" up) build a JSON request body from the bound tab, the exposure
 * tracker and the selected gender and age, then both go through indexAPI. indexAPI fetches the
 * page, tags the posts with the tab's page name, reports the result through the PostReviewCallback
 * and clears the loading flag. flushCache writes at most MAX_CACHED_COUNT posts around the current
 * scroll position to FeedCacheManager, and loadWithCache reads them back before any network call.
 * bindIndexValue should be called first, because nearly every step keys on the bound tab and
 * otherwise falls back to HomeTabManager's default tab.
 */
package com.garnenix.us.maga.ui.tabs.model

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.R
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.analytic.ui.UserInfoSelectorManager
import com.garnenix.us.maga.api.EmptyResultException
import com.garnenix.us.maga.api.NoConnectivityException
import com.garnenix.us.maga.api.config.IndexTabItem
import com.garnenix.us.maga.api.entity.NotifyOpenPop
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.draft.database.DraftRepository
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.tabs.HomeTabManager
import com.solvevio.advertisement.admob.pool.AdMobCacheManager
import com.solvevio.network.ClientErrorException
import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AdSlotHolder
import unnamed.AppLogger
import unnamed.ExposureTracker
import unnamed.FeedCacheManager
import unnamed.FeedRecord
import unnamed.IndexLoadedEvent
import unnamed.FeedItem
import unnamed.PostReviewCallback

class IndexViewModel : BaseViewModel() {

    companion object {
        /**
         * Upper bound on posts written to the feed cache; flushCacheImpl uses half of it (40) on
         * each side of the scroll position when it picks a window.
         */
        const val MAX_CACHED_COUNT = 80
    }

    private val draftRepository = DraftRepository()
    private val repository = IndexRepository()

    private var tabValue: IndexTabItem? = null
    /**
     * The coroutine of the latest load. indexAPI compares its own Job against this field to decide
     * whether it may clear isLoadingData.
     */
    private var job: Job? = null

    /**
     * True while indexAPI runs. loadMore skips when it is set, and isUnloadingData exposes its
     * negation.
     */
    @Volatile
    private var isLoadingData = false

    /**
     * Guards flushCacheImpl so only one flush writes at a time; a call that arrives while another
     * is writing returns without saving.
     */
    @Volatile
    private var onCache: Boolean = false

    /**
     * Starts ad slot loading for every response item that is an AdSlotHolder; other items are left
     * alone.
     */
    private fun checkAdAndLoadCache(records: List<FeedItem?>?) {
        if (records == null || records.isEmpty()) return
        for (record in records) {
            if (record is AdSlotHolder) {
                record.loadAdSlots()
            }
        }
    }

    /**
     * The check-and-set inside the lock makes sure two background flushes cannot both get past
     * this point.
     */
    private fun flushCacheImpl(position: Int, posts: List<Post>) {
        synchronized(this) {
            if (onCache) {
                return
            }
            onCache = true
        }
        // Saves the raw position first; if a window is cut below, it is overwritten with the
        // position relative to that window.
        UserProfileManager.getUsagePrefs()
            .edit().putInt("index_position", position).apply()
        val records: MutableList<FeedRecord> = ArrayList()
        // Lists of up to 80 posts are cached whole, and each record stores its list index and the
        // tab index.
        if (posts.size <= MAX_CACHED_COUNT) {
            for ((i, post) in posts.withIndex()) {
                records.add(FeedRecord(post.postId, 0, post, i, (tabValue?: HomeTabManager.INSTANCE.defaultTabItem()).index))
            }
            FeedCacheManager.saveCache((tabValue?.pageName() ?: HomeTabManager.INSTANCE.defaultTabItem().pageName()), records)
        } else {
            var subStart = -1
            var subEnd = -1
            if (posts.isNotEmpty() && posts.size > MAX_CACHED_COUNT) {
                // Centres an 80-post window on the position. With 200 posts and position 100 the
                // window is 60..140, and the saved position becomes 40.
                subStart = position - (MAX_CACHED_COUNT / 2)
                subEnd = position + (MAX_CACHED_COUNT / 2)
                if (subStart < 0) {
                    subStart = 0
                }
                // This only happens when the start was clamped to 0, so the end becomes 80.
                // Position 10 gives the window 0..80.
                if (subEnd - subStart < MAX_CACHED_COUNT) {
                    subEnd = MAX_CACHED_COUNT - subStart
                }
                if (subEnd > posts.size) {
                    subEnd = posts.size
                }
                // Near the tail the window is shifted back to keep 80 posts. With 200 posts and
                // position 190, the range 150..230 is cut to 150..200, then moved to 120..200, so
                // the saved position is 70.
                if (subEnd - subStart < MAX_CACHED_COUNT && subStart > 0) {
                    val bigger = MAX_CACHED_COUNT - (subEnd - subStart)
                    subStart -= bigger
                }
                if (subStart < 0) {
                    subStart = 0
                }
            }
            // Works on a copy of posts, so the caller's list is not used when the window is taken.
            var subPosts: List<Post> = CopyOnWriteArrayList(posts)
            if (subPosts.size > MAX_CACHED_COUNT && subStart != -1 && subEnd != -1 && subStart >= 0 && subEnd <= subPosts.size && subStart < subEnd) {
                val total = subPosts.size
                 val realyPosition = position - subStart
                AppLogger.debug(
                    "IndexViewModel",
                    "currentPositon is 【$position】 total size is【$total】subStart is【$subStart】subEnd is【$subEnd】realyPosition is 【$realyPosition】"
                )
                subPosts = CopyOnWriteArrayList(subPosts.subList(subStart, subEnd))
                if (realyPosition >= 0) {
                    UserProfileManager.getUsagePrefs()
                        .edit().putInt("index_position", realyPosition).apply()
                }
            }
            // Last index to copy, at most 79. If no window was applied, only the first 80 posts
            // are cached.
            val size  = subPosts.size.coerceAtMost(MAX_CACHED_COUNT) - 1
            if (size >= 0) {
                for (i in 0..size) {
                    val post = subPosts[i]
                    records.add(FeedRecord(post.postId, 0, post, i, (tabValue?: HomeTabManager.INSTANCE.defaultTabItem()).index))
                }
            }
            FeedCacheManager.saveCache((tabValue?.pageName() ?: HomeTabManager.INSTANCE.defaultTabItem().pageName()), records)
        }
        // Lets the next flush run.
        onCache = false
    }

    /**
     * Builds the refresh-time preference key from the tab filter, so each tab keeps its own
     * last-refresh time.
     */
    private fun getTimeLimitRefreshKey(): String {
        return "index_last_refresh_${(tabValue?: HomeTabManager.INSTANCE.defaultTabItem()).filter}"
    }

    private suspend fun indexAPI(
        postBody: JSONObject,
        isLoadMore: Boolean,
        cb: PostReviewCallback<FeedItem?>,
        registerNotifyPopCallback: ((NotifyOpenPop) -> Unit)? = null
    ) {
        try {
            AppLogger.info("indexAPI-", "append=" + isLoadMore)
            isLoadingData = true
            // A local copy, so the null check below holds even if bindIndexValue runs meanwhile.
            val tabValue = tabValue
            if (tabValue == null) {
                // Without a bound tab the request is reported as page "index-popular".
                AppCommonReport.fillPages(
                    null,
                    "index-popular",
                    postBody
                )
            } else {
                AppCommonReport.fillPages(
                    null,
                    tabValue.pageName(),
                    postBody
                )
            }
            // Only a fresh load releases already-exposed cached AdMob ads; appending keeps them.
            if (!isLoadMore) {
                AdMobCacheManager.onReleaseExposed()
            }
            val rsp = repository.fetchIndex(postBody)
            // A null response or an empty list is reported as EmptyResultException, and no refresh
            // time is recorded.
            if (rsp == null || rsp.list.isNullOrEmpty()) {
                AppLogger.info("indexAPI-", "error=EmptyResultException")
                cb.onFailed(EmptyResultException(getStringRes(R.string.err_empty_result)))
                return
            }
            checkAdAndLoadCache(rsp.list)
            // Records the time of this successful load; isTimeLimitRefresh reads it back.
            UserProfileManager.getUsagePrefs().edit()
                .putLong(getTimeLimitRefreshKey(), System.currentTimeMillis()).apply()
            // Appended pages are passed with the flag true. Fresh pages first go through wrapper
            // and are passed with false.
            if (isLoadMore) {
                cb.onSuccess(tagPostByIndexPageName(rsp.list!!)!!, true)
            } else {
                cb.onSuccess(wrapper(tagPostByIndexPageName(rsp.list!!)!!), false)
            }
            val pop = rsp.openPop
            // The pop-up is handed over only when it reports itself valid and a callback was
            // supplied.
            if (pop?.isValid() == true && registerNotifyPopCallback != null) {
                registerNotifyPopCallback.invoke(pop)
            }
            ExposureTracker.forPage(this.tabValue?.pageName())?.let {
                it.record(rsp.list!!)
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so that a job cancelled by loadRemote or onDestroy stops
            // rather than being reported as a failure.
            if (e is CancellationException) throw e
            AppLogger.info("indexAPI-", "error catch=$e")
            e.printStackTrace()
            // Maps failures: connectivity and IO errors become NoConnectivityException with the
            // no-network text, ClientErrorException keeps its own message, and anything else
            // becomes the generic empty-result error.
            when (e) {
                is NoConnectivityException, is ConnectException, is IOException -> {
                    cb.onFailed(
                        NoConnectivityException(
                            getStringRes(R.string.err_no_network),
                            e
                        )
                    )
                }
                is ClientErrorException -> {
                    cb.onFailed(EmptyResultException(e.message))
                }
                else -> {
                    cb.onFailed(EmptyResultException(getStringRes(R.string.err_empty_result)))
                }
            }
        } finally {
            // A cancelled job that has been replaced in job leaves the flag alone, so the newer
            // load still counts as loading; the finishing load posts IndexLoadedEvent.
            if (coroutineContext.isActive || coroutineContext[Job] === job) {
                isLoadingData = false
                EventBus.getDefault().post(IndexLoadedEvent())
            }
        }
    }


    /**
     * Reads the cached records off the main thread. It returns null when no tab is bound or when
     * reading throws.
     */
    private suspend fun loadFeedCache(): List<FeedRecord>? {
        return withContext(Dispatchers.Default) {
            try {
                return@withContext tabValue?.let {
                    FeedCacheManager.readCache(it)
                }
            } catch (e: Exception) {
                return@withContext null
            }

        }
    }


    /**
     * On Dispatchers.Default it loads all drafts. With none, the posts are returned as they are;
     * otherwise a new ArrayList holding the same items is returned.
     */
    private suspend fun wrapper(posts: List<FeedItem?>): List<FeedItem?> {
        return withContext(Dispatchers.Default) {
            val drafts = draftRepository.loadAllDrafts()
            if (drafts.isNullOrEmpty()) {
                posts
            } else {
                val filteredPosts: MutableList<FeedItem?> = ArrayList(posts)
                filteredPosts
            }
        }
    }

    /**
     * @see Post.indexPageName
     */
    fun tagPostByIndexPageName(postList: List<FeedItem?>?): List<FeedItem?>? {
        // Sets indexPageName on each Post to the bound tab's page name, or null with no tab. Other
        // items are untouched, and the same list is returned.
        if (postList != null) {
            for (item in postList) {
                if (item is Post) {
                    item.indexPageName = tabValue?.pageName()
                }
            }
        }
        return postList
    }

    fun bindIndexValue(value: IndexTabItem?) {
        tabValue = value
    }

    val isUnloadingData: Boolean get() {
        return !isLoadingData
    }

    fun loadRemote(listener: PostReviewCallback<FeedItem?>, callback: ((NotifyOpenPop) -> Unit)? = null) {
        // Cancels any running load, so a pull-down always replaces an in-flight request.
        job?.cancel()
        job = viewModelScope.launch {
            val postBody = JSONObject()
            if (tabValue != null) {
                postBody.put("filter", tabValue?.filter)
                if (tabValue?.bussName.isNullOrEmpty().not()) {
                    postBody.put("buss_name", tabValue?.bussName)
                }
            }
            postBody.put("direction", "down")
            // Takes the tracker's unexposed post ids and then resets the tracker, so each id is
            // sent at most once.
            var unexposedPids: JSONArray? = ExposureTracker.forPage(tabValue?.pageName())?.let {
                val ret = it.unexposedPids()
                ExposureTracker.forPage(tabValue?.pageName())?.reset()
                ret
            }
            if (unexposedPids != null) {
                postBody.put("unexposed_pids", unexposedPids)
            }
            // The gender and age filters are added only when the user has picked them.
            if (UserInfoSelectorManager.hasSelectedGender()) {
                postBody.put("h_gender", UserInfoSelectorManager.selectedGender)
            }
            if (UserInfoSelectorManager.hasSelectedAge()) {
                postBody.put("h_age", UserInfoSelectorManager.selectedAge)
            }
            indexAPI(postBody, false, listener, callback)
        }
    }

    /**
     * Shows cached posts first. On an empty cache it loads remotely if signed in, and otherwise
     * calls stopFresh to end the refresh state.
     */
    fun loadWithCache(listener: PostReviewCallback<FeedItem?>, stopFresh: suspend () -> Unit) {
        viewModelScope.launch {
            val list = loadFeedCache()
            if (list.isNullOrEmpty()) {
                if (!AuthManager.isLoggedOut()) {
                    // 如果已经登录则下拉刷新,未登录则停止下拉刷新状态即可
                    loadRemote(listener, null)
                } else {
                    stopFresh.invoke()
                }
            } else {
                // The position saved by flushCacheImpl, defaulting to 0, is returned together with
                // the cached posts.
                val currentPosition = UserProfileManager.getUsagePrefs()
                    .getInt("index_position", 0)
                val posts = mutableListOf<FeedItem>()
                for (post in list) {
                    // Only records of type 0 that carry a post are restored.
                    if (post.type == 0 && post.post != null) {
                        posts.add(post.post)
                    }
                }
                listener.cached(currentPosition, wrapper(posts))
            }
        }
    }

    fun loadMore(listener: PostReviewCallback<FeedItem?>, callback: ((NotifyOpenPop) -> Unit)? = null) {
        // Ignores the call while a load is running; unlike loadRemote, it never cancels an earlier
        // job.
        if (!isLoadingData) {
            job = viewModelScope.launch {
                val postBody = JSONObject()
                postBody.put("direction", "up")
                if (UserInfoSelectorManager.hasSelectedGender()) {
                    postBody.put("h_gender", UserInfoSelectorManager.selectedGender)
                }
                if (UserInfoSelectorManager.hasSelectedAge()) {
                    postBody.put("h_age", UserInfoSelectorManager.selectedAge)
                }
                if (tabValue != null) {
                    postBody.put("filter", tabValue?.filter)
                    if (tabValue?.bussName.isNullOrEmpty().not()) {
                        postBody.put("buss_name", tabValue?.bussName)
                    }
                }
                indexAPI(postBody, true, listener, callback)
            }
        }
    }

    fun flushCache(currentPosition: Int, posts: List<Post>) {
        // Runs on GlobalScope, so the write continues even after viewModelScope is cancelled.
        GlobalScope.launch(Dispatchers.Default){
            flushCacheImpl(currentPosition, posts)
        }

    }

    val isTimeLimitRefresh: Boolean get() {
        var isTime = false
        val refin = UserProfileManager.getUsagePrefs()
            .getLong(getTimeLimitRefreshKey(), 0L)
        // True only when a successful load was recorded and more than one hour (3,600,000 ms) has
        // passed since then.
        if (System.currentTimeMillis() - refin > 60 * 60 * 1000 && refin > 0) {
            isTime = true
        }
        return isTime
    }

    fun onDestroy() {
        // Cancels the current load, and indexAPI's cancellation handling then skips the callbacks.
        job?.cancel()
    }

}
