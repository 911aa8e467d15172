/*
 * Wraps the post endpoints of PostService as suspend functions, each of which builds a JSONObject
 * of parameters keyed by pid and sends it through one shared service. Detail fetches and votes
 * report through a RequestCallback. postLike and postCreate return values, and the other actions
 * run inside apiCall or safeApiCall from BaseRepository and drop the response. Like and dislike
 * responses flagged likeMustLogin get a type chosen from the caller's from value and are posted on
 * the default EventBus.
 */
package com.garnenix.us.maga.ui.post.model

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.api.entity.PostDetail
import com.garnenix.us.maga.api.entity.VoteResultJson
import com.garnenix.us.maga.api.service.PostService
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.AppLogger
import unnamed.LikeEvent
import unnamed.PostDetailResponse
import unnamed.RequestCallback
import unnamed.ServiceFactory

class PostRepository : BaseRepository() {
    /**
     * Built on first access, so no service exists until a method here needs one, and every later
     * call reuses that instance.
     */
    private val service by lazy { createInstance(PostService::class.java) }

    private fun <S> createInstance(clazz: Class<S>): S = ServiceFactory.create(clazz)

    /**
     * Builds the parameters inside apiCall and passes the result to callback.call; a Throwable
     * from building, sending or apiCall goes to callback.error instead.
     */
    suspend fun fetchPostDetail(
        pid: Long,
        prid: Long,
        rid: Long,
        from: String?,
        sortType: String?,
        callback: RequestCallback<PostDetail>
    ) {

        try {
            val data = apiCall {
                val params = JSONObject()
                params.put("pid", pid)
                // A zero prid or rid means none, so the key is left out: pid=5, prid=0, rid=9
                // sends only pid and rid.
                if (prid != 0L) {
                    params.put("prid", prid)
                }
                if (rid != 0L) {
                    params.put("rid", rid)
                }

                sortType?.let {
                    params.put("sort", it)
                }

                // Only these from values are sent; any other value, null included, leaves the key
                // out, so from="search" sends no from at all.
                when (from) {
                    "postdetail", "index-image", "index-popular", "feed_review" -> {
                        params.put("from", from)
                    }
                    "push" -> {
                        params.put("from", "push")
                    }
                    "notify" -> {
                        params.put("from", "notify")
                    }
                }
                AppCommonReport.putRecordPagesJson(params)
                service.fetchPostDetail(params)
            }
            callback.call(data)
        } catch (error: Throwable) {
            callback.error(error)
        }
    }

    /**
     * Sends exactly the same key rules as fetchPostDetail but to a different endpoint with a
     * PostDetailResponse result, so a change to the keys has to be made in both.
     */
    suspend fun fetchPostDetailV2(
        pid: Long,
        prid: Long,
        rid: Long,
        from: String?,
        sortType: String?,
        callback: RequestCallback<PostDetailResponse>
    ) {

        try {
            val data = apiCall {
                val params = JSONObject()
                params.put("pid", pid)
                if (prid != 0L) {
                    params.put("prid", prid)
                }
                if (rid != 0L) {
                    params.put("rid", rid)
                }

                sortType?.let {
                    params.put("sort", it)
                }

                when (from) {
                    "postdetail", "index-image", "index-popular", "feed_review" -> {
                        params.put("from", from)
                    }
                    "push" -> {
                        params.put("from", "push")
                    }
                    "notify" -> {
                        params.put("from", "notify")
                    }
                }
                AppCommonReport.putRecordPagesJson(params)
                service.fetchPostDetailV2(params)
            }
            callback.call(data)
        } catch (error: Throwable) {
            callback.error(error)
        }
    }

    /**
     * Unlike postDislike, no event is posted here and the response is dropped.
     */
    suspend fun postCancelDislike(pid: Long) {
        safeApiCall {
            val params = JSONObject()
            params.put("pid", pid)
            AppCommonReport.putRecordPagesJson(params)
            service.postCancelDislike(params)
        }
    }

    suspend fun postCancelLike(pid: Long) {
        safeApiCall {
            val params = JSONObject()
            params.put("pid", pid)
            AppCommonReport.putRecordPagesJson(params)
            service.postCancelLike(params)
        }
    }

    /**
     * The caller's json goes to the service as given, with no page record keys added, and whatever
     * apiCall yields is returned.
     */
    suspend fun postCreate(json: JSONObject) = apiCall {
        service.postCreate(json)
    }

    suspend fun postDelete(pid: Long) {
        // Sent without AppCommonReport page keys, and the apiCall result is not returned to the
        // caller.
        apiCall {
            val params = JSONObject()
            params.put("pid", pid)
            service.postDelete(params)
        }
    }

    suspend fun postDislike(from: String?, pid: Long) {
        safeApiCall {
            val params = JSONObject()
            params.put("pid", pid)
            AppCommonReport.putRecordPagesJson(params)
            val fo = service.postDislike(params)
            AppLogger.log("LikeMustLogin", "postDislike: [likeMustLogin] -> [${fo.likeMustLogin}]")
            // Only responses flagged likeMustLogin are tagged and posted; for a from value outside
            // these cases the type keeps what the response held, but the event is still posted.
            if (fo.likeMustLogin) {
                when (from) {
                    "index-image", "index-popular" -> {
                        fo.type = 64
                    }
                    "topicdetail-hot" -> {
                        fo.type = 16
                    }
                    "topicdetail-new" -> {
                        fo.type = 32
                    }
                    "postdetail" -> {
                        fo.type = 1024
                    }
                }
                EventBus.getDefault().post(fo)
            }
        }
    }

    /**
     * Returns null when the request or the tagging throws; otherwise it returns the response, with
     * its type set by from and its pid set when likeMustLogin is true.
     */
    suspend fun postLike(from: String?, pid: Long): LikeEvent? = apiCall {
        val fo = try {
            val params = JSONObject()
            params.put("pid", pid)
            AppCommonReport.putRecordPagesJson(params)
            service.postLike(params)
        } catch (e: Throwable) {
            return@apiCall null
        }
        try {
            AppLogger.log("LikeMustLogin", "postLike: [likeMustLogin] -> [${fo.likeMustLogin}]")
            if (fo.likeMustLogin) {
                when (from) {
                    "index-image", "index-popular" -> {
                        fo.type = 64
                    }
                    "topicdetail-hot" -> {
                        fo.type = 16
                    }
                    "topicdetail-new" -> {
                        fo.type = 32
                    }
                    "postdetail" -> {
                        fo.type = 1024
                    }
                }

                // The requested pid is written into the event before it is posted or returned.
                fo.pid = pid

                // With from="no_where" the event is tagged and given the pid but not posted, and
                // it is still returned by the last line.
                if (from != "no_where") {
                    AppLogger.log("LikeMustLogin", "request postLike  [from] -> [${from}]")
                    EventBus.getDefault().post(fo)
                    return@apiCall fo
                } else {
                    AppLogger.log("LikeMustLogin", "postLike: no where")
                }

            }
        } catch (e: Throwable) {
            return@apiCall null
        }
        return@apiCall fo
    }

    /**
     * No page record keys are added and no event is posted; the response is dropped inside
     * safeApiCall.
     */
    suspend fun postNotLike(pid: Long) {
        safeApiCall {
            val params = JSONObject()
            params.put("pid", pid)
            service.postNotLike(params)
        }
    }

    /**
     * The reason string is sent as given, beside pid, with no page record keys.
     */
    suspend fun postReport(pid: Long, reason: String) {
        safeApiCall {
            val params = JSONObject()
            params.put("pid", pid)
            params.put("reason", reason)
            service.postReport(params)
        }
    }

    /**
     * The share type string is sent as given, beside pid, and the response is dropped.
     */
    suspend fun postShare(pid: Long, type: String) {
        safeApiCall {
            val params = JSONObject()
            params.put("pid", pid)
            params.put("type", type)
            service.postShare(params)
        }
    }

    /**
     * Calls the service directly rather than through apiCall; an Exception from building, sending
     * or callback.call is passed to callback.error.
     */
    suspend fun postVote(pid: Long, opt: Long, callback: RequestCallback<VoteResultJson>) {
        try {
            val params = JSONObject()
            params.put("pid", pid)
            params.put("opt", opt)
            val result = service.postVote(params)
            callback.call(result)
        } catch (e: Exception) {
            callback.error(e)
        }
    }
}
