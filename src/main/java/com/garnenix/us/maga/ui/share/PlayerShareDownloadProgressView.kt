/*
 * A download-and-share control for one media entry that shows idle, pending, downloading, success
 * or failure through an icon and a progress bar. bind stores the entry, shows whatever state
 * DownloadManager already holds for the id, and registers progressListener, whose callbacks redraw
 * only for that id; onDetachedFromWindow clears the listener again. startDownload goes through
 * PermissionHelper and, in onDismiss, runs the share flow on Share.scope. That flow builds a task
 * for the entry, asks shareRepository for the content, and hands its url and a temp file name to
 * Share.downloadAndShare. Every display change goes through updateProgress.
 */
package com.garnenix.us.maga.ui.share

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.databinding.LayoutPlayerShareProgressDownloadBinding
import com.garnenix.us.maga.getDrawableCompat
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.logDebug

import kotlinx.coroutines.launch

import unnamed.AppLogger
import unnamed.DownloadManager
import unnamed.DownloadTask
import unnamed.PermissionCallback
import unnamed.PermissionHelper
import unnamed.ReviewDownloadBase
import unnamed.StorageHelper
import unnamed.TimeListener

class PlayerShareDownloadProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding =
        LayoutPlayerShareProgressDownloadBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Download id this view tracks; it starts at 0 and keeps its last value when bind gets a null
     * id.
     */
    private var currentId: Long = 0
    private var image: Image? = null
    /**
     * Selects between the video and image icons in updateProgress.
     */
    private var commentVideo = false

    fun bind(currentId: Long?, image: Image?) {
        this.image = image
        commentVideo = image?.isCommentVideo ?: false
        if (currentId != null) {
            this@PlayerShareDownloadProgressView.currentId = currentId
            // A stored progress means DownloadManager knows this id, so its current state is
            // shown; with no progress, the idle look at 0 is shown.
            val progress = DownloadManager.getProgress(currentId)
            progress?.let {
                updateProgress(DownloadManager.getState(currentId), progress)
            }
            if (progress == null) {
                updateProgress(DownloadManager.stateIdle(), 0)
            }
            DownloadManager.setListener(progressListener)
        }
    }


    fun startDownload(currentItem: Int) {
        // Permissions need an Activity, so with any other context this call does nothing.
        val activity = context as? Activity
        if (activity != null) {
            PermissionHelper.requestPermissions(activity, object : PermissionCallback {
                override fun onResult(permissions: List<String>, showBl: Boolean) {
                    // A permission result draws the failed state and does not start the download.
                    updateProgress(DownloadManager.stateFailed(), 0)
                }

                override fun onDismiss() {
                    // The id is marked as started before the coroutine runs, so this holds even
                    // when the entry is null and the launch returns early.
                    DownloadManager.markStarted(currentId)
                    Share.scope.launch {
                        try {
                            val entry = image ?: return@launch
                            // Branches are tried in order. A downloadable entry gives a
                            // DownloadTask. Otherwise a downloadable review gives a
                            // ReviewDownloadBase that always reports itself downloadable. Anything
                            // else gives the same DownloadTask as the first branch.
                            val task = when {
                                entry.canDownload() -> {
                                    object : DownloadTask(
                                        entry.pid,
                                        entry.tid,
                                        entry.postMid,
                                        entry.mediaId(),
                                        currentItem
                                    ) {
                                        override fun isDownloadable(): Boolean {
                                            return entry.canDownload()
                                        }
                                    }
                                }

                                entry.isReviewCanDownload() -> {
                                    object : ReviewDownloadBase(
                                        entry.rid,
                                        entry.pid,
                                        entry.tid,
                                        entry.postMid,
                                        entry.reviewMid,
                                        entry.mediaId(),
                                        currentItem
                                    ) {
                                        override fun isDownloadable(): Boolean {
                                            return true
                                        }
                                    }
                                }

                                else -> {
                                    object : DownloadTask(
                                        entry.pid,
                                        entry.tid,
                                        entry.postMid,
                                        entry.mediaId(),
                                        currentItem
                                    ) {
                                        override fun isDownloadable(): Boolean {
                                            return entry.canDownload()
                                        }
                                    }
                                }
                            }

                            // The response's id becomes the upload id, and its url and suffix feed
                            // the target file built in the temp directory.
                            val imageResponse =
                                Share.shareRepository.shareContent(
                                    task,
                                    getStringRes(R.string.web)
                                )
                            val uploadId = imageResponse.id().toString()
                            val tempDir = StorageHelper.getInstance().getDir("temp")
                            val saveFile = Share.buildTargetFile(
                                tempDir, imageResponse.url(), imageResponse.suffix(), imageResponse
                            )

                            // Progress callbacks redraw the downloading state. The final callback
                            // counts as success only with a uri and no throwable; it then reports
                            // the share with 2 and draws success. A failure only logs a message
                            // and leaves the last drawn state.
                            Share.downloadAndShare(
                                context,
                                "mediabrows",
                                task,
                                uploadId,
                                imageResponse.url().toString(),
                                saveFile.name,
                                { _, progress ->
                                    updateProgress(DownloadManager.stateDownloading(), progress)
                                }
                            ) { uri, throwable ->
                                if (uri != null && throwable == null) {
                                    logDebug(
                                        this@launch,
                                        getStringRes(com.garnenix.us.maga.R.string.simple_toast_3)
                                    )
                                    Share.reportShare(task, 2)

                                    updateProgress(DownloadManager.stateSuccess(), 0)
                                } else {
                                    logDebug(
                                        this@launch,
                                        getStringRes(com.garnenix.us.maga.R.string.btn_download_share_toast_fail)
                                    )
                                }
                            }
                            // Called once downloadAndShare returns without throwing.
                            Share.trackShareComplete(context, task)

                        } catch (throwable: Throwable) {
                            throwable.printStackTrace()
                            AppLogger.error(this.getSimpleClassName(), throwable)
                            // Any throwable from the flow is logged and marks the id failed in
                            // DownloadManager; the view itself is not redrawn here.
                            DownloadManager.markFailed(currentId)

                        }
                    }
                }
            })
        }
    }

    fun updateProgress(status: Int, progress: Int) {
        // Branch values come from DownloadManager calls checked top to bottom, so the first
        // matching state wins; any value matching none of them falls to the default download icon.
        when (status) {
            DownloadManager.statePending() -> {
                binding.progress.setProgress(0)
                binding.progressContainer.visibility = View.VISIBLE
                binding.icon.setImageDrawable(null)
            }

            DownloadManager.stateDownloading() -> {
                // Negative progress is clamped, so -1 shows as 0; larger values are passed to the
                // bar as given.
                binding.progress.setProgress(if (progress < 0) 0 else progress)
                binding.progressContainer.visibility = View.VISIBLE
                binding.icon.setImageDrawable(null)

            }

            DownloadManager.stateSuccess() -> {
                // Success fills the bar to 100 but hides its container, so only the success icon
                // for video or image is visible.
                binding.progress.setProgress(100)
                binding.progressContainer.visibility = View.GONE
                if (commentVideo) {
                    binding.icon.setImageDrawable(getDrawableCompat(R.drawable.ic_video_download_success))
                } else {
                    binding.icon.setImageDrawable(getDrawableCompat(R.drawable.ic_image_download_success))
                }
            }

            DownloadManager.stateFailed() -> {
                binding.progressContainer.visibility = View.GONE
                binding.progress.setProgress(0)
                if (commentVideo) {
                    binding.icon.setImageDrawable(getDrawableCompat(R.drawable.ic_video_download_loading))
                } else {
                    binding.icon.setImageDrawable(getDrawableCompat(R.drawable.ic_image_download_loading))
                }
            }

            else -> {
                binding.progressContainer.visibility = View.GONE
                binding.progress.setProgress(0)
                if (commentVideo) {
                    binding.icon.setImageDrawable(getDrawableCompat(R.drawable.ic_video_download))
                } else {
                    binding.icon.setImageDrawable(getDrawableCompat(R.drawable.ic_image_download))
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the listener that bind set on DownloadManager.
        DownloadManager.setListener(null)
    }

    /**
     * Events for any id other than currentId are ignored. Each event maps to a fixed display:
     * start to failed, progress to downloading with its value, pause to success and stop to
     * pending.
     */
    private val progressListener = object : TimeListener {
        override fun onStart(id: Long) {
            if (currentId == id) {
                updateProgress(DownloadManager.stateFailed(), 0)
            }
        }

        override fun onProgress(id: Long, progress: Int) {
            if (currentId == id) {
                updateProgress(DownloadManager.stateDownloading(), progress)
            }
        }

        override fun onPause(id: Long) {
            if (currentId == id) {
                updateProgress(DownloadManager.stateSuccess(), 0)
            }
        }

        override fun onStop(id: Long) {
            if (currentId == id) {
                updateProgress(DownloadManager.statePending(), 0)
            }
        }

    }

    /**
     * Sets the icon directly; the next updateProgress call replaces it.
     */
    fun setDrawable(drawable: Drawable?) {
        binding.icon.setImageDrawable(drawable)
    }
}
