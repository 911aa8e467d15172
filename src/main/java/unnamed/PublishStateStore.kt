package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * Per draft id, who is watching its publish (the draft row shown for it) and how far the upload
 * has got, so that a row bound again later resumes from the same progress. DraftManager reports
 * to the watcher.
 */
object PublishStateStore {
    private val listeners = ConcurrentHashMap<Long, PublishCallback>()
    private val progress = ConcurrentHashMap<Long, Int>()

    fun observe(draft: Draft, listener: PublishCallback) {
        listeners[draft.id] = listener
    }

    fun getListener(draft: Draft): PublishCallback? = listeners[draft.id]

    fun getProgress(draft: Draft): Int = progress[draft.id] ?: 0

    fun updateProgress(draftId: Long, value: Int) {
        progress[draftId] = value
    }

    /** Forgets every watcher; the rows that are shown again observe anew. */
    fun update() {
        listeners.clear()
    }

    /** Forgets a draft that is gone. */
    fun clear(draftId: Long) {
        listeners.remove(draftId)
        progress.remove(draftId)
    }

    fun remove(draftId: Long) = clear(draftId)
}
