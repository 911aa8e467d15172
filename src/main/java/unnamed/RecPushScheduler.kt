package unnamed

import android.app.ContextProvider
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.garnenix.us.maga.util.pull.PullPushWorker
import java.util.concurrent.TimeUnit

/**
 * Schedules the pull worker (PullPushWorker), which fetches one push every [PERIOD_HOURS] hours while
 * the app is in the background, as the "maga_recpush_pull_push" experiment asks. A start after the
 * interval elapsed starts the schedule again from now; an earlier start keeps the running one.
 */
object RecPushScheduler {
    private const val WORK_NAME = "pull_push_worker"
    private const val PERIOD_HOURS = 6L

    @JvmStatic
    fun onIntervalElapsed() = schedule(ExistingPeriodicWorkPolicy.REPLACE)

    @JvmStatic
    fun onIntervalPending() = schedule(ExistingPeriodicWorkPolicy.KEEP)

    @JvmStatic
    fun onFlagDisabled() {
        try {
            WorkManager.getInstance(ContextProvider.get()).cancelUniqueWork(WORK_NAME)
        } catch (e: Exception) {
            LogUtil.e(e)
        }
    }

    private fun schedule(policy: ExistingPeriodicWorkPolicy) {
        try {
            val request = PeriodicWorkRequest.Builder(PullPushWorker::class.java, PERIOD_HOURS, TimeUnit.HOURS)
                .addTag(PullPushWorker::class.java.name)
                .build()
            WorkManager.getInstance(ContextProvider.get()).enqueueUniquePeriodicWork(WORK_NAME, policy, request)
        } catch (e: Exception) {
            LogUtil.e(e)
        }
    }
}
