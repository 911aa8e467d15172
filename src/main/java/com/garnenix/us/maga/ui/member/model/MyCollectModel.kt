/*
 * Loads the user's collection folders and always answers with a list: when the result is empty or
 * any exception is thrown, it returns one default "all" entry instead. nextCb keeps the cursor
 * from the last response, so each call to loadCollectList continues from where the previous one
 * stopped.
 */
package com.garnenix.us.maga.ui.member.model

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.member.entity.CollectEntity
import kotlinx.coroutines.launch
import unnamed.NoMoreData

class MyCollectModel : BaseViewModel() {
    private val repository = MyCollectRepository()
    private var nextCb: String? = null

    // Falls back to a single "all" entry when nothing could be loaded.
    private fun callDefaultList(call: (list: List<Any>)->Unit) {
        val default = CollectEntity()
        default.name = getStringRes(R.string.all_my_collect)
        default.count = -1
        default.id = 0
        val list = arrayListOf<Any>()
        list.add(default)
        call(list)
    }

    fun loadCollectList(call: (list: List<Any>)->Unit) {
        viewModelScope.launch {
            try {
                val result = repository.fetchCollect(nextCb)
                // Stored before the empty check, so even an empty response advances the cursor.
                nextCb = result.nextCb
                if (result.list.isNullOrEmpty()) {
                    callDefaultList(call)
                    return@launch
                }
                val list = result.list!!
                val resList = ArrayList<Any>(list)
                // A NoMoreData item is appended after the folders only when the response's more
                // flag is 1.
                if (result.more == 1) {
                    resList.add(NoMoreData())
                }
                call(resList)
            } catch (e: Exception) {
                callDefaultList(call)
            }
        }
    }
}
