package unnamed

import android.app.ContextProvider
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.garnenix.us.maga.util.pull.PushShowWorker
import java.util.concurrent.TimeUnit

/**
 * Schedules the make-up worker (PushShowWorker), which shows a stored push that was not shown.
 * A stored push becomes due 15 minutes after it arrived (PushFilterDao.findUnshownFilter), so
 * each run is queued 15 minutes ahead, after any run already queued.
 */
object PushTaskScheduler {
    private const val WORK_NAME = "push_show_worker"

    fun scheduleNext() {
        val request = OneTimeWorkRequest.Builder(PushShowWorker::class.java)
            .setInitialDelay(15, TimeUnit.MINUTES)
            .build()
        WorkManager.getInstance(ContextProvider.get())
            .enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
    }
}
