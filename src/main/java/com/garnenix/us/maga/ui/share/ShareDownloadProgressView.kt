/*
 * Shows a download's progress and status in an inflated layout. bind records a download id,
 * renders any progress DownloadManager already holds for it, and registers a listener whose
 * callbacks re-render only for that id. render turns a status into the progress bar value, the
 * container's visibility and the icon. The downloadId field is shared by bind, the listener and
 * onDetachedFromWindow, so events update the view only after bind has run.
 */
package com.garnenix.us.maga.ui.share

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.LayoutShareProgressDownloadBinding
import com.garnenix.us.maga.getDrawableCompat
import unnamed.DownloadManager
import unnamed.TimeListener

class ShareDownloadProgressView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attributeSet, defStyleAttr) {

    private val binding =
        LayoutShareProgressDownloadBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Stays zero until bind receives a non-null id; onDetachedFromWindow treats a positive value
     * as proof that a download was bound.
     */
    private var downloadId: Long = 0

    /**
     * Each callback compares its id with downloadId, so events for other downloads leave this view
     * unchanged; only onProgress passes a progress value through.
     */
    private val progressListener = object : TimeListener {
        override fun onStart(id: Long) {
            if (downloadId == id) {
                render(DownloadManager.statusFailed())
            }
        }

        override fun onProgress(id: Long, progress: Int) {
            if (downloadId == id) {
                render(DownloadManager.statusDownloading(), progress)
            }
        }

        override fun onPause(id: Long) {
            if (downloadId == id) {
                render(DownloadManager.statusCompleted())
            }
        }

        override fun onStop(id: Long) {
            if (downloadId == id) {
                render(DownloadManager.statusPending())
            }
        }
    }

    /**
     * A null id is ignored entirely: downloadId, the view and the listener stay as they were.
     */
    fun bind(id: Long?) {
        id?.let {
            downloadId = it
            // Renders the current state before any callback arrives; with null progress nothing is
            // rendered until an event comes in.
            DownloadManager.getProgress(id)?.let { progress ->
                render(DownloadManager.getStatus(downloadId), progress.toInt())
            }
            DownloadManager.setListener(progressListener)
        }
    }

    fun setText(text: String?) {
        text?.let {
            binding.text.text = text
        }
    }

    fun setDrawable(drawable: Drawable?) {
        binding.icon.setImageDrawable(drawable)
    }

    /**
     * progress is read only in the downloading branch, and any unmatched status falls to else,
     * which looks the same as failed.
     */
    fun render(status: Int, progress: Int = 0) {
        when (status) {
            DownloadManager.statusPending() -> {
                binding.progress.setProgress(0)
                binding.progressContainer.visibility = VISIBLE
                binding.icon.setImageDrawable(getDrawableCompat(R.drawable.ic_save_24dp_white))
            }

            DownloadManager.statusDownloading() -> {
                // Negative progress, such as -1, is shown as 0.
                binding.progress.setProgress(if (progress < 0) 0 else progress)
                binding.progressContainer.visibility = VISIBLE
                binding.icon.setImageDrawable(getDrawableCompat(R.drawable.ic_save_24dp_white))
            }

            DownloadManager.statusCompleted() -> {
                binding.progress.setProgress(100)
                binding.progressContainer.visibility = GONE
                binding.icon.setImageDrawable(getDrawableCompat(R.drawable.ic_search_white))
            }

            DownloadManager.statusFailed() -> {
                binding.progressContainer.visibility = GONE
                binding.progress.setProgress(0)
                binding.icon.setImageDrawable(getDrawableCompat(R.drawable.search_close_24dp_white))
            }

            else -> {
                binding.progressContainer.visibility = GONE
                binding.progress.setProgress(0)
                binding.icon.setImageDrawable(getDrawableCompat(R.drawable.search_close_24dp_white))
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drop the shared listener once a download was bound to this view
        if (downloadId > 0L) {
            DownloadManager.setListener(null)
        }
    }
}
