package unnamed

/**
 * The state and progress of each media download of the share sheet, by download id, and the one
 * view that shows it. The listener hears a failure through onStart, progress through onProgress, a
 * finished download through onPause and a new (pending) one through onStop, as the share views
 * render them.
 */
object DownloadManager {
    private const val STATE_IDLE = 0
    private const val STATE_PENDING = 1
    private const val STATE_DOWNLOADING = 2
    private const val STATE_SUCCESS = 3
    private const val STATE_FAILED = 4

    private val states = HashMap<Long, Int>()
    private val progresses = HashMap<Long, Int>()
    private var listener: TimeListener? = null

    fun stateIdle() = STATE_IDLE
    fun stateNormal() = STATE_IDLE
    fun statePending() = STATE_PENDING
    fun stateDownloading() = STATE_DOWNLOADING
    fun stateSuccess() = STATE_SUCCESS
    fun stateFailed() = STATE_FAILED

    fun statusPending() = STATE_PENDING
    fun statusDownloading() = STATE_DOWNLOADING
    fun statusCompleted() = STATE_SUCCESS
    fun statusFailed() = STATE_FAILED

    fun setListener(listener: TimeListener?) {
        this.listener = listener
    }

    @Synchronized
    fun getState(id: Long): Int = states[id] ?: STATE_IDLE

    fun getStatus(id: Long): Int = getState(id)

    /** Null when nothing was recorded for the id. */
    @Synchronized
    fun getProgress(id: Long): Int? = progresses[id]

    fun markStarted(id: Long) {
        set(id, STATE_PENDING, 0)
        listener?.onStop(id)
    }

    fun markFailed(id: Long) {
        set(id, STATE_FAILED, 0)
        listener?.onStart(id)
    }

    /** 100 marks the download finished. */
    fun updateProgress(id: Long, progress: Int) {
        if (progress >= 100) {
            set(id, STATE_SUCCESS, 100)
            listener?.onPause(id)
        } else {
            set(id, STATE_DOWNLOADING, progress)
            listener?.onProgress(id, progress)
        }
    }

    @Synchronized
    private fun set(id: Long, state: Int, progress: Int) {
        states[id] = state
        progresses[id] = progress
    }
}
