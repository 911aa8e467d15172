/*
 * Runs the draft DAO queries on Dispatchers.IO, exposed either as suspend functions or as callback
 * variants. The callback variants launch on a Main-dispatcher scope set up in init, so callbacks
 * run on the main thread after the IO query returns.
 */
package com.garnenix.us.maga.draft.database

import cn.melbezo.frodo.api.repository.BaseRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Draft

class DraftRepository: BaseRepository() {
    val scope: CoroutineScope

    private suspend fun getDraftBox():Draft?{
        return withContext(Dispatchers.IO){
            DraftDB.getInstance().draftDao().getPendingDraft()
        }
    }

    suspend fun getUnfinishedDrafts(): List<Draft>{
        return withContext(Dispatchers.IO){
            DraftDB.getInstance().draftDao().getActiveDrafts()
        }
    }

    init {
        scope = CoroutineScope(Dispatchers.Main)
    }

    /**
     * Delegates to the suspend overload; the callback receives the list on the main thread.
     */
    fun getUnfinishedDrafts(call: suspend (List<Draft>) -> Unit) {
        scope.launch {
            call(getUnfinishedDrafts())
        }
    }

    suspend fun loadAllDrafts():List<Draft>{
        return withContext(Dispatchers.IO){
            DraftDB.getInstance().draftDao().getInProgressDrafts()
        }
    }

    /**
     * The callback may receive null when the DAO returns no pending draft.
     */
    fun loadDraftBox(call: suspend (Draft?) -> Unit) {
        scope.launch {
            call(getDraftBox())
        }
    }
}
