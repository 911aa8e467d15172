/*
 * Wraps the review endpoints of ReviewService for a single caller context. Each method either
 * takes a JSON body from the caller or builds one, and runs the service call inside apiCall or
 * safeApiCall from the base class. Results come back in one of three ways: through a
 * RequestCallback's call and error, as a nullable return value, or through a two-argument
 * function. Like and dislike requests build their body with putReviewParams, so the fromFeed flag
 * decides whether they carry the feed source tag.
 */
package com.garnenix.us.maga.ui.post.model

import androidx.lifecycle.MutableLiveData
import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.R
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.api.NoConnectivityException
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.api.service.ReviewService
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.post.entity.ReviewCreateResult
import com.solvevio.network.ClientErrorException
import java.io.IOException
import java.net.ConnectException
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.SubReviewPage
import unnamed.AppLogger
import unnamed.BinaryFunction
import unnamed.LikeEvent
import unnamed.ModifyResult
import unnamed.PagedResponse
import unnamed.RequestCallback
import unnamed.ServiceFactory

/**
 * fromFeed is a var and is read each time a like or dislike body is built, so changing it affects
 * later requests, not earlier ones.
 */
class ReviewRepository(var fromFeed: Boolean): BaseRepository() {

    /**
     * Being lazy, the service is created by ServiceFactory on first use and then reused for this
     * repository's lifetime.
     */
    private val service: ReviewService by lazy { createInstance(ReviewService::class.java) }

    /** The changes made to reviews through this repository, for whoever observes them. */
    val liveDataCRUD = LiveDataCRUD()

    class LiveDataCRUD {
        val like = MutableLiveData<ReviewState>()
    }

    private fun <S> createInstance(cls: Class<S>): S {
        return ServiceFactory.create(cls)
    }

    /**
     * For example, with fromFeed true, pid 5 and rid 9 the body gets pid 5, rid 9 and from
     * "feed_review". With fromFeed false the from key is left out.
     */
    private fun putReviewParams(json: JSONObject, pid: Long, rid: Long) {
        json.put("pid", pid)
        json.put("rid", rid)

        if (fromFeed) {
            json.put("from", "feed_review")
        }
    }

    suspend fun fetchReviewList(json: JSONObject,
        h: RequestCallback<PagedResponse<Review>>) {
        // h.call sits inside the try, so an exception thrown by the callback itself also ends up
        // in h.error. The same holds for the other callback-based methods here.
        try {
            val result = apiCall { service.fetchReviewList(json) }

            h.call(result)
        } catch (e: Throwable) {
            h.error(e)
        }
    }

    suspend fun fetchReviewListV2(json: JSONObject,
        h: RequestCallback<PagedResponse<JSONObject>>) {
        try {
            val result = apiCall { service.fetchReviewListV2(json) }

            h.call(result)
        } catch (e: Throwable) {
            h.error(e)
        }
    }

    suspend fun fetchReviewDetail(json: JSONObject,
        h: RequestCallback<SubReviewPage<Review>>) {
        try {
            val result = apiCall { service.fetchReviewDetail(json) }
            h.call(result)
        } catch (e: Throwable) {
            h.error(e)
        }
    }

    suspend fun fetchSubreviewList(json: JSONObject,
        h: RequestCallback<PagedResponse<Review>>) {
        try {
            val result = apiCall { service.fetchSubreviewList(json) }
            h.call(result)
        } catch (e: Throwable) {
            h.error(e)
        }
    }

    suspend fun fetchSubreviewListV2(json: JSONObject,
        h: RequestCallback<PagedResponse<Review>>) {
        try {
            val result = apiCall { service.fetchSubreviewListv2(json) }
            h.call(result)
        } catch (e: Throwable) {
            h.error(e)
        }
    }


    suspend fun postReview(json: JSONObject, h: RequestCallback<ReviewCreateResult>) {
        try {
            // The caller's own json object is handed to putRecordPagesJson before sending, so
            // whatever that writes into it goes out in the request body.
            AppCommonReport.putRecordPagesJson(json)
            val result = apiCall { service.postReview(json) }

            h.call(result)
        } catch (e: Throwable) {
            h.error(e)
        }
    }

    suspend fun replyReview(json: JSONObject, h: RequestCallback<ReviewCreateResult>) {
        try {
            AppCommonReport.putRecordPagesJson(json)
            val result = apiCall { service.replyReview(json) }

            h.call(result)
        } catch (e: Throwable) {
            h.error(e)
        }
    }


    /**
     * 请求失败时返回 null
     */
    suspend fun fetchReviewLike(pid: Long, rid: Long, from: Int): LikeEvent? {
        // The try sits inside the apiCall block, so a failed service call becomes a null result
        // rather than an exception reaching apiCall. The event is only posted on EventBus when
        // likeMustLogin is set, and its type is first overwritten with the caller's from value.
        return apiCall {
            try {
                val json = JSONObject()
                putReviewParams(json, pid, rid)

                AppCommonReport.putRecordPagesJson(json)
                val event = service.fetchReviewLike(json)
                AppLogger.log("LikeMustLogin", "fetchReviewLike: [likeMustLogin] -> [${event.likeMustLogin}]")

                if (event.likeMustLogin) {
                    event.type = from
                    EventBus.getDefault().post(event)
                }

                event
            } catch (e: Throwable) {
                null
            }
        }
    }

    /**
     * The answer of the cancel, marked as one; null when it failed.
     */
    suspend fun fetchReviewCancelLike(pid: Long, rid: Long): LikeEvent? {
        // event stays null unless the service call inside the block returns. isCancel is set on
        // the returned object so receivers can tell a cancel from a like.
        var event: LikeEvent? = null
        safeApiCall {
            val json = JSONObject()
            putReviewParams(json, pid, rid)

            AppCommonReport.putRecordPagesJson(json)
            event = service.fetchReviewCancelLike(json).apply { isCancel = true }
        }
        return event
    }

    /**
     * The server's answer is discarded, so callers get no result or event from a cancelled
     * dislike.
     */
    suspend fun fetchReviewCancelDislike(pid: Long, rid: Long) {
        safeApiCall {
            val json = JSONObject()
            putReviewParams(json, pid, rid)

            AppCommonReport.putRecordPagesJson(json)
            service.fetchReviewCancelDislike(json)
        }
    }

    suspend fun fetchReviewDislike(pid: Long, rid: Long, from: Int) {
        safeApiCall {
            val json = JSONObject()
            putReviewParams(json, pid, rid)

            AppCommonReport.putRecordPagesJson(json)

            val event = service.fetchReviewDislike(json)
            AppLogger.log("LikeMustLogin", "fetchReviewLike: [likeMustLogin] -> [${event.likeMustLogin}]")

            // This mirrors fetchReviewLike: only responses requiring login are tagged with from
            // and broadcast.
            if (event.likeMustLogin) {
                event.type = from
                EventBus.getDefault().post(event)
            }

        }
    }
    /**
     * @param rid 要删除的评论id
     */
    suspend fun reviewDelete(pid: Long, rid: Long) {
        // This body is built by hand, so it never carries the feed tag. There is no local try, so
        // any failure from apiCall propagates to the caller.
        apiCall {
            val json = JSONObject()
            json.put("pid", pid)
            json.put("rid", rid)
            AppCommonReport.putRecordPagesJson(json)
            service.reviewDelete(json)
        }
    }

    /**
     * 提交神评，结果通过 ox 回调返回
     */
    suspend fun sendGodComment(pid: Long, tid: Long, rid: Long,
        ox: BinaryFunction<in Boolean, in String?, Unit>) {
        // Success reports (true, null). Only Exception is caught, so Errors propagate.
        try {
            apiCall {
                val json = JSONObject()
                json.put("pid", pid)
                json.put("rid", rid)
                json.put("tid", tid)
                AppCommonReport.putRecordPagesJson(json)
                service.sendGodComment(json)
            }
            ox.invoke(true, null)
        } catch (e: Exception) {
            when (e) {
                is ClientErrorException -> {
                    // Only code -4101 passes the server message through. Any other client error
                    // code falls through to the generic failure below.
                    if (e.errCode() == -4101) {
                        ox.invoke(false, e.message)
                        return
                    }
                }
                is NoConnectivityException, is ConnectException, is IOException -> {
                    // ConnectException is already an IOException, so this branch covers every I/O
                    // failure plus NoConnectivityException.
                    ox.invoke(false, getStringRes(R.string.magick_network_error))
                    return
                }
                else -> {
                }
            }
            // This is reached by client errors with other codes and by any remaining exception,
            // giving (false, null).
            ox.invoke(false, null)
        }
    }

    suspend fun modifyReview(json: JSONObject, h: RequestCallback<ModifyResult>) {
        try {
            // Like the fetch methods, both a failed call and a throwing h.call are routed to
            // h.error.
            val result = apiCall { service.modifyReview(json) }
            h.call(result)
        } catch (e: Throwable) {
            h.error(e)
        }
    }

}
