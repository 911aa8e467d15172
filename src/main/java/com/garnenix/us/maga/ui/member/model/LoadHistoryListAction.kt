/*
 * Loads one page of post history: reads stored post ids and times from the history manager,
 * fetches those posts, and reports them to the list callback.
 */
package com.garnenix.us.maga.ui.member.model

import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.EmptyContentException
import com.garnenix.us.maga.api.EmptyResultException
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.history.PostHistoryManager
import com.solvevio.json.JsonUtil
import unnamed.ListLoadCallback
import unnamed.LogUtil

suspend fun MemberViewModel.loadHistoryListAction(offset: Int, listener: ListLoadCallback<Post>, call: suspend (hasMore: Boolean,total: Int) -> Unit){
    try {
        val tp = PostHistoryManager.instance.getPage(offset)
        if (null == tp) {
            // A missing page is reported through the catch block as onFailed.
            throw EmptyResultException()
        }
        val pidList = mutableListOf<Long>()
        tp.pidTimes?.forEach {
            pidList.add(it.pid)
            // Records each pid's stored time in the view model's map.
            historyPidTimeMap[it.pid] = it.time
        }
        val fetchPostsResult = repository.fetchHistoryPost(pidList)
        if (fetchPostsResult?.list.isNullOrEmpty()) {
            listener.onFailed(EmptyContentException(getStringRes(R.string.no_history)))
        } else {
            // call runs before onSuccess, and the second onSuccess argument is true for any offset
            // but 0.
            call(tp.hasMore,tp.total)
            listener.onSuccess(fetchPostsResult?.list!!, offset != 0)
        }

        LogUtil.log("MemberViewModel", JsonUtil.toJson(fetchPostsResult))
    } catch (e: Throwable) {
        e.printStackTrace()
        listener.onFailed(e)
    }
}
