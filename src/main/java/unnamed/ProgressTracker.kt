/*
 * Combines stage, current and extra progress into a 0 to 100 value and delivers it to onProgress
 * on the main thread. cancel suppresses any further delivery until reset.
 */
package unnamed

import android.os.Looper
import androidx.annotation.CallSuper
import androidx.annotation.FloatRange
import java.io.File
import kotlin.math.max

abstract class ProgressTracker {

    private var stageProgress = 0f
    private var currentProgress = 0f
    private var extraProgress = 0f
    private var finished = false

    @CallSuper
    fun onProgress(progress: Int) {
        LogUtil.log("${Thread.currentThread().name} progress:$progress")
    }

    abstract fun onSuccess(file: File)
    abstract fun onError(e: Throwable)

    fun cancel() {
        finished = true
    }

    fun reset() {
        stageProgress = 0f
        currentProgress = 0f
        extraProgress = 0f
        finished = false
    }

    fun updateProgress() {
        if (finished) return
        // Example: current 0.5 with extra 0 gives 95 × 0.5 + 0 + 0.5 = 48; current 1 with extra 1
        // gives 100.
        val stagePart = 95f * max(stageProgress, currentProgress)
        val extProgress = 5f * extraProgress
        val progress = (stagePart + extProgress + 0.5f).toInt()

        // On other threads delivery is posted to the main handler. finished is checked again when
        // the post runs, so a cancel made before then still drops it.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            if (finished) return
            onProgress(progress)
        } else {
            ResourceManager.mainHandler.post {
                if (finished) return@post
                onProgress(progress)
            }
        }
    }

    fun setProgress(@FloatRange(from = .0, to = 1.0) progress: Float) {
        currentProgress = progress
        // A value above 1 is stored but does not trigger an update.
        if (progress <= 1f) updateProgress()
    }

    fun setExtraProgress(@FloatRange(from = .0, to = 1.0) progress: Float) {
        extraProgress = progress
        // extra stage started: current progress is complete
        if (progress > 0f) currentProgress = 1f
        updateProgress()
    }
}
