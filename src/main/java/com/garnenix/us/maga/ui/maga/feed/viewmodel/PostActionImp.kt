/*
 * Turns user actions on one feed post into view-model requests, local counter updates and app-wide
 * EventBus broadcasts. The post is held in _post, which hidePost sets and every other method reads
 * through post, so hidePost must run first. Like, dislike and detail actions go through a login
 * gate or an activity launched for a result and report back through caller-supplied callbacks.
 * Sharing passes this object as the SocialAuthCallback, so a completed share returns here through
 * onComplete. Subclasses override notifyChanged to react after an action changes the post.
 */
package com.garnenix.us.maga.ui.maga.feed.viewmodel

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.SocialException
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.abtest.DetailFromReplyFlag
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.api.entity.VoteItem
import com.garnenix.us.maga.api.entity.VoteResultJson
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.dialog.MagaProgressDialog
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.maga.post.detail.FeedPostDataCache
import com.garnenix.us.maga.ui.post.model.PostViewModel
import com.garnenix.us.maga.ui.share.Share
import com.solvevio.network.ClientErrorException
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import unnamed.ActionCallback
import unnamed.AppLogger
import unnamed.CoroutineScopeFactory
import unnamed.DownloadTask
import unnamed.ErrorReportingCallback
import unnamed.EventLogger
import unnamed.FeedbackPost
import unnamed.LikeEvent
import unnamed.LikeTracker
import unnamed.LogUtil
import unnamed.MagaAlertDialog
import unnamed.MathUtil
import unnamed.NetworkType
import unnamed.PostDeleteEvent
import unnamed.PostDetailCallback
import unnamed.PostListCache
import unnamed.SocialAuthCallback
import unnamed.TaggedData
import unnamed.ToastUtil
import unnamed.VoteEvent
import unnamed.launchForResult

open class PostActionImp(val context: Context) : PostAction, SocialAuthCallback {

    /**
     * Created on first use by casting the context to ViewModelStoreOwner, so the context must be
     * an activity or other store owner or the cast throws.
     */
    val viewModel: PostViewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner).get(PostViewModel::class.java)
    }

    /**
     * Assigned only in hidePost; reading post before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _post: Post

    override val post: Post
        get() = _post

    /**
     * Passed as the detail page section and can be changed by the caller; from is used as the
     * share source and detail-page origin, and disgustPost and votePost send "other" in its place
     * when it is null or empty.
     */
    var section: String? = "all"
    var from: String? = "other"

    fun gotoPostdetail(
        section: String?,
        openKeyboard: Boolean,
        fromReview: Boolean,
        dismissListener: PostDetailCallback?
    ) {
        // When the post belongs to an index page, the cached list for that page is stored around
        // this post, presumably so the slide detail page can move to neighbouring posts.
        val id = post.indexPageName
        if (!id.isNullOrEmpty()) {
            val model = post.indexPageName!!
            val feedCaches =
                PostListCache.getIndexPostList(model)
                    ?.filterNotNull()
            val feedPostId = post.postId
            FeedPostDataCache.cachePostsAround(
                model,
                feedPostId,
                feedCaches
            )
        }
        try {
            val context = this.context
            val activity = UiUtils.findActivity(context)
            if (activity is FragmentActivity) {
                val intent = Intent(context, PostSlideDetailActivity::class.java)
                // 从动态进入动态详情页
                getSimpleClassName(intent).let {
                    LogUtil.log(
                        it,
                        "gotoPostdetail DATA【$post】"
                    )
                }
                intent.putExtra("__intent_data", post)
                intent.putExtra("__intent_section", section)
                if (openKeyboard) {
                    intent.putExtra("from_comment", true)
                }
                from?.let {
                    intent.putExtra("__intent_from", it)
                    // Only origins starting with "index-popular" or "index-image" mark the launch
                    // as coming from the feed.
                    if (it.startsWith("index-popular") || it.startsWith("index-image")) {
                        intent.putExtra("__from_feed", true)
                    }
                }
                // Written after the from extra, so for a review entry "feed_review" overwrites
                // whatever origin was put before.
                if (fromReview) {
                    intent.putExtra("__intent_from", "feed_review")
                }
                if (this::_post.isInitialized) {
                    intent.putExtra(
                        "__intent_refresh_god_review",
                        post.firstReviewId
                    )
                }
                // The detail page's result is passed on only when it carries data; dismissListener
                // then gets the Review parcel, which may be null if the extra is absent.
                activity.launchForResult(intent) {
                    it.data()?.let { data ->
                        dismissListener?.onResult(
                            data.getParcelableExtra<Review>("__intent_god_review")
                        )
                    }
                }.execute(ErrorReportingCallback())
            }
        } catch (t: Throwable) {
            // Any failure while building or launching the intent is logged and swallowed, so the
            // caller gets no callback.
            t.printStackTrace()
            AppLogger.error("tryActionWithLogin", t)
        }
    }

    //点踩
    fun doDislike(
        onResultBlock: ((Boolean) -> Unit)?,
        onStartBlock: (() -> Unit)?,
        currentReportValue: String?
    ) {
        // Fails fast offline with a toast and onResultBlock(false); onStartBlock is only called
        // once the action goes ahead.
        UiUtils.markClickTime()
        if (!NetworkType.isConnected()) {
            ToastUtil.show(getStringRes(R.string.network_unavailable))
            onResultBlock?.invoke(false)
            return
        }
        onStartBlock?.invoke()
        // likedState 1 means liked, -1 disliked, anything else neutral. likeCount moves as up
        // minus down: with up 5, down 2, likeCount 3, a liked post that is disliked ends with up
        // 4, down 3, likeCount 1.
        when (post.likedState) {
            1 -> {
                //取消点赞
                viewModel.postDislikeCancelLike(currentReportValue, post.postId)
                //喜欢数字减
                post.upCount = MathUtil.atLeast(post.upCount - 1, 0)
                //不喜欢数字加
                post.likeCount = post.likeCount - 2
                // Counters change right after the view-model call, without reading any result from
                // it, and onResultBlock always gets true.
                post.downCount = post.downCount + 1
                post.likedState = -1
            }
            -1 -> {
                // Disliked to neutral: down drops by one, floored at zero, and the score rises by
                // one.
                viewModel.postCancelDislike(post.postId)
                //不喜欢数字减
                post.downCount = MathUtil.atLeast(post.downCount - 1, 0)
                post.likeCount = post.likeCount + 1
                post.likedState = 0
            }
            else -> {
                // Neutral to disliked: the score falls by one and down rises by one.
                viewModel.postDislike(currentReportValue, post.postId)
                post.likeCount = post.likeCount - 1
                post.downCount = post.downCount + 1
                post.likedState = -1
            }
        }
        onResultBlock?.invoke(true)
    }

    //点赞
    fun startLikePost(
        finish: ((Boolean, LikeEvent?) -> Unit)?,
        onStartBlock: (() -> Unit)?,
        from: String?
    ) {
        UiUtils.markClickTime()
        if (!NetworkType.isConnected()) {
            ToastUtil.show(getStringRes(R.string.network_unavailable))
            finish?.invoke(false, null)
            return
        }
        onStartBlock?.invoke()
        // Runs in a fresh coroutine scope so the suspend calls can return a LikeEvent; finish is
        // called from inside it, after the counters change.
        CoroutineScopeFactory.create().launch {
            var likeEvent: LikeEvent? = null
            // From disliked, a like adds two to likeCount: up 4, down 3, likeCount 1 becomes up 5,
            // down 2, likeCount 3.
            when (post.likedState) {
                -1 -> {
                    //取消踩,点赞
                    likeEvent = viewModel.postLikeCancelDislikeSuspend(from, post.postId)
                    //不喜欢数字减
                    post.downCount = MathUtil.atLeast(post.downCount - 1, 0)
                    //喜欢数字加
                    post.likeCount = post.likeCount + 2
                    post.upCount = post.upCount + 1
                    post.likedState = 1
                    LikeTracker.onLike()
                    EventLogger.getInstance().logEvent(context, "Post_Likes")
                    EventLogger.getInstance().logEvent(context, "Post_Like_plus")
                }
                1 -> {
                    // Cancelling a like makes no suspend call, so finish receives a null LikeEvent
                    // on this path.
                    viewModel.postCancelLike(post.postId)
                    //喜欢数字减
                    post.upCount = MathUtil.atLeast(post.upCount - 1, 0)
                    post.likeCount = post.likeCount - 1
                    post.likedState = 0
                }
                else -> {
                    // Neutral to liked; this branch and the disliked branch both call LikeTracker
                    // and log the same two events.
                    likeEvent = viewModel.postLikeSuspend(from, post.postId)
                    post.likeCount = post.likeCount + 1
                    post.upCount = post.upCount + 1
                    post.likedState = 1
                    LikeTracker.onLike()
                    EventLogger.getInstance().logEvent(context, "Post_Likes")
                    EventLogger.getInstance().logEvent(context, "Post_Like_plus")
                }
            }
            finish?.invoke(true, likeEvent)
        }
    }

    //踩
    override fun reportPost(
        from: String?,
        start: (() -> Unit)?,
        finish: ((Boolean) -> Unit)?
    ) {
        // With likes disabled the dislike runs without any login check.
        if (MagaConfig.likeEnabled) {
            val context = this.context
            if (AuthManager.isLoggedIn()) {
                doDislike(
                    finish,
                    start,
                    from
                )
            } else {
                //没登录，去登录
                try {
                    val activity = UiUtils.findActivity(context)
                    if (activity is FragmentActivity) {
                        val intent = Intent(context, LoginActivity::class.java)
                        intent.putExtra("from", "post_like")
                        // Once the login screen returns, doDislike runs without reading the
                        // result, so start and finish fire then.
                        activity.launchForResult(
                            intent
                        ) {
                            it.data()
                            doDislike(
                                finish,
                                start,
                                from
                            )
                        }.execute(ActionCallback())
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                    AppLogger.error("tryActionWithLogin", t)
                }
            }
        } else {
            doDislike(finish, start, from)
        }
    }

    /**
     * The only setter of _post; it has to be called before any other action on this object.
     */
    override fun hidePost(post: Post) {
        _post = post
    }

    /*
        进入动态详情，dismissListener 接收详情页返回的评论
     */
    override fun setDismissListener(dismissListener: PostDetailCallback?) {
        // The keyboard opens on the detail page only when the DetailFromReplyFlag experiment is
        // off.
        enterPostDetailPage(null, !DetailFromReplyFlag.isEnabled(), dismissListener)
    }

    override fun deletePost(id: Long, call: (() -> Unit)?) {
        // Sends the current post's id, not the id argument, and calls call when the view model
        // calls back.
        viewModel.postNotLike(post.postId) {
            call?.invoke()
        }
    }

    /*分享*/
    override fun sharePost(context: Context, post: Post) {
        // Uses the post argument for the download task and the report lambda, while this object
        // handles the share result through onComplete; the trailing lambda refreshes through
        // notifyChanged.
        Share.sharePost(
            context,
            from,
            object :
                DownloadTask(
                    post.postId,
                    post.topicId,
                    post.memberId,
                    post.coverImageId,
                    isTypeOne = post.isTypeOne
                ) {
                // Download availability is decided by the shared post, not by the task's fields.
                override fun isDownloadable(): Boolean {
                    return post.isDownloadable()
                }
            },
            this,
            true,
            post,
            { reportPost, reportExtra, extraState ->
                disgustPost(reportPost, reportExtra, DisgustPostType.Report) {
                    // After a successful report the post's sortIndex is set to 3 and a TaggedData
                    // with code 4 is posted before refreshing.
                    post.sortIndex = 3
                    ToastUtil.show(getStringRes(R.string.disgust_successful))
                    EventBus.getDefault().post(TaggedData(4, -1, post))
                    notifyChanged()
                }
            }) {
            notifyChanged()
        }
    }

    /*进入动态详情页*/
    override fun enterPostDetailPage(
        section: String?,
        openKeyboard: Boolean,
        dismissListener: PostDetailCallback?
    ) {
        // Opens the detail page as a plain post entry, with fromReview false.
        gotoPostdetail(section, openKeyboard, false, dismissListener)
    }

    override fun disgustPost(
        disgustPostType: Array<Int>?,
        paramString: String?,
        disgustType: DisgustPostType,
        result: () -> Unit
    ) {
        // Only the first element of the type array is sent; a null or empty array becomes -1.
        val type = if (disgustPostType.isNullOrEmpty()) -1 else disgustPostType[0]
        val from = if (from.isNullOrEmpty()) "other" else from
        // The !! is needed because the fallback expression is typed String?; its value is never
        // null here.
        viewModel.postDisgustV2(post, type, paramString, from!!) {
            result.invoke()
        }
    }


    override fun votePost(recommendJson: String?, reason: FeedbackPost?, result: () -> Unit) {
        val from = if (from.isNullOrEmpty()) "other" else from
        // Without a reason the id becomes -1 and the label null.
        val disgustReason = reason?.id ?: -1
        viewModel.postDisgustV2(post, disgustReason, reason?.label, from!!) {
            result.invoke()
        }
    }

    override fun enterPostDetailPageByGodReview(
        section: String?,
        dismissListener: PostDetailCallback?
    ) {
        // Always opens the keyboard and marks the origin as "feed_review".
        gotoPostdetail(section, true, true, dismissListener)
    }

    override fun submitVote(postId: Long, voteItem: VoteItem, call: (VoteResultJson) -> Unit) {
        // Percentages are computed before the caller and EventBus listeners see the result, so
        // both get the same filled-in vote.
        viewModel.postVote(postId, voteItem.id, {
            it.vote?.computePercentages()
            call(it)
            EventBus.getDefault().post(VoteEvent(postId, it.vote))
        }, {
            // Only client errors show a message; any other failure is ignored without feedback.
            when (it) {
                is ClientErrorException -> {
                    ToastUtil.show(it.errMessage())
                }
                else -> {
                }
            }
        })
    }

    override fun showMoreMenu(
        context: Context,
        targetView: View,
        post: Post,
        from: String?
    ) {
        // 不是本人的动态 显示不喜欢、举报
        if (AuthManager.getMemberId() != post.authorId &&
            from != null && from != "post-history"
        ) {
            // The dialog takes three callbacks in order: not-like (remove), not-like with a reason
            // (vote), and report.
            ReportManager.showNotLikeDialog(
                context,
                ReportType.Post,
                targetView,
                post,
                null,
                false,
                {
                    // A progress dialog covers the request and is dismissed in the completion
                    // callback.
                    val loadingDialog = MagaProgressDialog(context)
                    loadingDialog.show()
                    deletePost(post.postId) {
                        loadingDialog.dismiss()
                        post.sortIndex = 3
                        // Code 2 is used for removal here, while the report path uses code 4.
                        EventBus.getDefault().post(TaggedData(2, -1, post))
                        ToastUtil.show(getStringRes(R.string.deleted_post))
                        notifyChanged()
                    }
                },
                { itReportNotLikeData, itReason ->
                    votePost(itReportNotLikeData.reportExtra, itReason) {
                        post.sortIndex = 3
                        EventBus.getDefault().post(TaggedData(2, -1, post))
                        notifyChanged()
                        //延迟展示toast
                        targetView.postDelayed({
                            itReportNotLikeData.toast?.let { it1 ->
                                ToastUtil.showMessage(it1)
                            } ?: kotlin.run {
                                ToastUtil.showMessage(getStringRes(R.string.disgust_successful))
                            }
                        }, 200)
                    }
                },
                { reportPost, reportExtra, extraState ->
                    disgustPost(reportPost, reportExtra, DisgustPostType.Report) {
                        post.sortIndex = 3
                        ToastUtil.show(getStringRes(R.string.disgust_successful))
                        EventBus.getDefault().post(TaggedData(4, -1, post))
                        notifyChanged()
                    }
                }
            )
        } else {
            // Shown for the user's own posts and also whenever from is null or "post-history",
            // even for others' posts; confirming calls the no-argument deletePost.
            MagaAlertDialog.AlertDialogBuilder(
                UiUtils.findActivity(context),
                getStringRes(R.string.delete_post),
                getStringRes(R.string.delete_sure_tip)
            )
                .setNegativeButton(getStringRes(R.string.app_common_cancel), null)
                .setPositiveButton(getStringRes(R.string.confirm)) { deletePost() }
                .show()
        }
    }

    override fun onComplete(platform: SocialPlatform) {
        // Called back through Share after a successful share; the local share count goes up only
        // once the server call completes.
        viewModel.postShare(post.postId, "post") {
            post.shareCount = post.shareCount + 1
            EventBus.getDefault().post(TaggedData(4, -1, post))
        }
    }

    /**
     * Share errors are ignored.
     */
    override fun onError(platform: SocialPlatform, error: SocialException) {
    }

    override fun followAuthor(
        from: String?,
        start: (() -> Unit)?,
        finish: ((Boolean, LikeEvent?) -> Unit)?
    ) {
        // Same login gate as reportPost, but it ends in startLikePost, and finish receives the
        // LikeEvent as well as the success flag.
        if (MagaConfig.likeEnabled) {
            val context = this.context
            if (AuthManager.isLoggedIn()) {
                startLikePost(finish, start, from)
            } else {
                //没登录，去登录
                try {
                    val activity = UiUtils.findActivity(context)
                    if (activity is FragmentActivity) {
                        val intent = Intent(context, LoginActivity::class.java)
                        intent.putExtra("from", "post_like")
                        activity.launchForResult(
                            intent
                        ) {
                            it.data()
                            startLikePost(finish, start, from)
                        }.execute(ActionCallback())
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                    AppLogger.error("tryActionWithLogin", t)
                }
            }
        } else {
            startLikePost(finish, start, from)
        }
    }

    /**
     * Called after an action changed the post; subclasses react to it (a video card pauses).
     */
    open fun notifyChanged() {
    }

    open fun deletePost() {
        // Success broadcasts a PostDeleteEvent with the post id and refreshes; failure shows the
        // error as a toast.
        viewModel.postDelete(post.postId, {
            val event = PostDeleteEvent(post.postId)
            EventBus.getDefault().post(event)
            notifyChanged()
        }, {
            ToastUtil.showError(it)
        })
    }


}
