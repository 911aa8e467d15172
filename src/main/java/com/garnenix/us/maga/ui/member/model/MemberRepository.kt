/*
 * Builds JSON request bodies for member-related calls and sends each one through a lazily created
 * MemberService, wrapping every call in apiCall from BaseRepository. Most methods assemble a small
 * JSONObject from their arguments, while register, updateCover, the block methods and getRecImgs
 * forward a caller-built JSONObject unchanged. The service is created by ServiceFactory on first
 * use, so no setup is needed before calling the suspend methods.
 */
package com.garnenix.us.maga.ui.member.model

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.api.member.MemberService
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ServiceFactory

class MemberRepository : BaseRepository() {

    /**
     * Created once on first access, so every method shares the same service instance.
     */
    val service by lazy { createService(MemberService::class.java) }

    fun <S> createService(clazz: Class<S>): S = ServiceFactory.create(clazz)

    suspend fun register(json: JSONObject) = apiCall {
        service.register(json)
    }

    suspend fun attMember(id: Long) = apiCall {
        service.att(JSONObject().apply {
            put("uid", id)
        })
    }

    suspend fun cancelAttMember(id: Long) = apiCall {
        service.cancelAtt(JSONObject().apply {
            put("uid", id)
        })
    }

    suspend fun fetchMember(userId: Long) = apiCall {
        val param = JSONObject().apply {
            put("mid", userId)
            // c_types is sent as the two-element array [1, 121]; fetchPost and fetchLiked send the
            // same pair.
            put("c_types", JSONArray().put(1).put(121))
        }
        // param is handed to putRecordPagesJson before the request, so anything written into it
        // there goes out in the same body.
        AppCommonReport.putRecordPagesJson(param)
        service.fetchMember(param)
    }

    suspend fun fetchPost(userId: Long, offset: Long) = apiCall {
        val param = JSONObject().apply {
            put("mid", userId)
            // The offset goes out under the key t, the same key fetchReview uses for its time.
            put("t", offset)
            put("c_types", JSONArray().put(1).put(121))
        }
        service.fetchPost(param)
    }


    suspend fun fetchReview(mid: Long, time: Long) = apiCall {
        service.fetchReview(JSONObject().apply {
            put("uid", mid)
            put("t", time)
            put("tag", "new")
        })
    }


    /**
     * Sends the same body shape as fetchFans; only the endpoint differs.
     */
    suspend fun fetchFollow(userId: Long, cursor: String, offset: Long) =
        apiCall {
            service.fetchFollow(JSONObject().apply {
                put("mid", userId)
                put("cursor", cursor)
                put("offset", offset)
            })
        }

    suspend fun fetchFans(userId: Long, cursor: String, offset: Long) =
        apiCall {
            service.fetchFans(JSONObject().apply {
                put("mid", userId)
                put("cursor", cursor)
                put("offset", offset)
            })
        }


    suspend fun fetchHistoryPost(pidList: List<Long>?) = apiCall {
        service.fetchHistoryPost(JSONObject().apply {
            val ja = JSONArray()
            // A null list is skipped, so pids is still sent as an empty array; duplicate ids are
            // kept in their order.
            pidList?.forEach {
                ja.put(it)
            }
            put("pids", ja)
        })
    }

    suspend fun fetchLiked(userId: Long, cursor: String) = apiCall {
        service.fetchLiked(JSONObject().apply {
            put("mid", userId)
            // The cursor is sent under next_cb here, not under cursor as in fetchFollow and
            // fetchFans.
            put("next_cb", cursor)
            put("c_types", JSONArray().put(1).put(121))
        })
    }


    suspend fun updateCover(json: JSONObject) = apiCall {
        service.updateCover(json)
    }

    suspend fun setName(name: String) = apiCall {
        service.setName(JSONObject().apply {
            put("name", name)
        })
    }

    suspend fun setSign(sign: String) = apiCall {
        service.setSign(JSONObject().apply {
            put("sign", sign)
        })
    }

    suspend fun getDefaultAvatarIcon() = apiCall {
        service.getDefaultIcon()
    }

    suspend fun blockUser(params: JSONObject) = apiCall {
        service.blockUser(params)
    }

    suspend fun unblockUser(params: JSONObject) = apiCall {
        service.unblockUser(params)
    }

    suspend fun getBlockUsers(params: JSONObject) = apiCall {
        service.getBlockUsers(params)
    }

    suspend fun getRecImgs(json: JSONObject) = apiCall {
        service.getRecImg(json)
    }
}
