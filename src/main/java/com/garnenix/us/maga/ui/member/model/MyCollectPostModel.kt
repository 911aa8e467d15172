/*
 * Pages through the posts of the collection folder chosen with bindId; until bindId is called,
 * collectId stays 0L. nextCb carries the cursor between loadList calls and is reset to an empty
 * string on a first load or when no cursor is stored.
 */
package com.garnenix.us.maga.ui.member.model

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import kotlinx.coroutines.launch

class MyCollectPostModel : BaseViewModel() {
    private val repository = MyCollectRepository()
    private var nextCb: String? = null
    private var collectId: Long = 0L

    fun bindId(collectId: Long) {
        this.collectId = collectId
    }

    fun loadList(
        firstLoad: Boolean,
        call: (list: List<Any>, isMore: Boolean) -> Unit,
        error: (Throwable) -> Unit = {}
    ) {
        viewModelScope.launch {
            nextCb = if (TextUtils.isEmpty(nextCb) || firstLoad) "" else nextCb
            try {
                val result = repository.fetchPostList(nextCb, collectId)
                nextCb = result.nextCb
                if (result.list.isNullOrEmpty()) {
                    // An empty page is reported as a Throwable with no message, so error cannot
                    // tell it apart from other failures by message.
                    error(Throwable())
                    return@launch
                }
                call(result.list!!, result.more == 1)
            } catch (e: Exception) {
                error(e)
            }
        }
    }
}
