package unnamed

import android.app.ContextProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.garnenix.us.maga.util.pull.PullPushWorker

/**
 * The make-up worker stands back while the pull worker runs, since that one may be showing a push
 * right now. WorkManager tags every request with its worker's class name.
 */
object PushShowJob {

    fun isDoingTheJob(): Boolean = try {
        WorkManager.getInstance(ContextProvider.get())
            .getWorkInfosByTag(PullPushWorker::class.java.name).get()
            .any { it.state == WorkInfo.State.RUNNING }
    } catch (e: Exception) {
        false
    }
}
