/*
 * Binds one Draft into a list row that shows a thumbnail, a publish status with retry and delete
 * buttons, and a progress bar. onBindData stores the draft that every other method reads, so it
 * must run before any callback or click. It registers the listener with PublishStateStore and
 * starts a fake progress animation that also writes into that store. Publish callbacks set
 * draft.status and refresh the buttons through updateDraftStatus, and real progress above 90
 * replaces the fake one. Delete opens a confirmation dialog handled by DeleteDialogListener, and
 * retry sends comment-type drafts to the review model and other drafts to DraftManager.
 */
package com.garnenix.us.maga.ui.widget.draft.holder

import android.animation.ValueAnimator
import android.content.res.Resources
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.databinding.ItemDraftViewBinding
import com.garnenix.us.maga.draft.DraftManager
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.logText
import com.garnenix.us.maga.ui.dialog.MagaDialog
import com.garnenix.us.maga.ui.post.model.ReviewViewModel
import unnamed.ClickListener
import com.garnenix.us.maga.UiUtils
import unnamed.Draft
import unnamed.LogUtil
import unnamed.Logger
import unnamed.PublishCallback
import unnamed.PublishStateStore
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class DraftViewHolder(view: View) : BaseMagaViewHolder<Draft>(view) {

    private val binding = ItemDraftViewBinding.bind(view)
    /**
     * Set only in onBindData; reading it earlier throws UninitializedPropertyAccessException, and
     * DeleteDialogListener reads it through this holder.
     */
    lateinit var draft: Draft

    /**
     * Replaced on every bind; onProgress reads isRunning on it, so progress callbacks rely on a
     * bind having happened first.
     */
    private lateinit var smoothAnimator: ValueAnimator

    /**
     * Created only on the first retry of a comment-type draft.
     */
    private val commentModel by lazy { ReviewViewModel() }

    private val listener = object : PublishCallback {
        override fun onStart() {
            draft.status = 1
            resetSendingHint()
            updateDraftStatus()
            binding.draftFailed.visibility = View.GONE
            binding.draftRetry.visibility = View.GONE
        }

        override fun onProgress(process: Int) {
            resetSendingHint()
            binding.draftFailed.visibility = View.GONE
            binding.draftRetry.visibility = View.GONE
            draft.status = 1
            // Values up to 90 are left to the fake animation; for example, 95 stops the animation
            // and shows 95, while 60 changes no progress.
            if (process > MAX_FAKE_PROGRESS) {
                if (smoothAnimator.isRunning) {
                    smoothAnimator.cancel()
                }
                Log.d("DraftWYB", "publish---real onProcess: $process")
                binding.draftProgress.setProgress(process)
                PublishStateStore.updateProgress(draft.id, process)
            }
            LogUtil.debug(this.getSimpleClassName(), "   onProcess=$process")
        }

        override fun onSuccess(post: Post) {
            draft.status = 16
            updateDraftStatus()
            binding.draftFailed.visibility = View.GONE
            binding.draftRetry.visibility = View.GONE
            // A successful draft drops out of the list.
            adapter.itemRemoved(draft)
            "Send Post Successfully".logText()
        }

        override fun onFailed(e: Throwable) {
            // Status 4 falls into the else branch of updateDraftStatus, which shows the failure
            // text and the retry button.
            draft.status = 4
            updateDraftStatus()
        }
    }

    private fun updateDraftIcon(draft: Draft) {
        // Caches the source data, center-crops, then rounds corners by 4dp in pixels from the
        // system display metrics, e.g. 8px at density 2.0.
        val requestOption = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .transform(
                CenterCrop(),
                RoundedCorners(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                )
            )
            .format(DecodeFormat.PREFER_ARGB_8888)

        val medias = draft.post.medias
        // A draft without media shows the empty-draft drawable.
        if (medias.isNullOrEmpty()) {
            Glide.with(context).load(R.drawable.feeds_ic_emptydrafts)
                .apply(requestOption).into(binding.draftIcon)
        } else {
            val first = medias[0]
            // An extra path, when non-empty, takes precedence over the main path.
            val mediaPath = if (!first.extraPath.isNullOrEmpty()) {
                first.extraPath
            } else {
                first.path
            }
            // The match ignores case, so both "image/gif" and "image/GIF" load as an animated GIF.
            if (first.mimeType.contains("gif", true)) {
                Glide.with(context).asGif().load(mediaPath).apply(requestOption).into(binding.draftIcon)
            } else {
                Glide.with(context).asBitmap().load(mediaPath).apply(requestOption).into(binding.draftIcon)
            }
        }
    }

    private fun updateDraftStatus() {
        // Shown first; only the failure branch hides it again.
        binding.draftStatusContainer.visibility = View.VISIBLE
        // status 1 is set while publishing, 16 on success and 4 on failure
        when (draft.status) {
            0, 1 -> {
                resetSendingHint()
                binding.draftRetry.visibility = View.INVISIBLE
                binding.draftDelete.visibility = View.VISIBLE
            }

            16 -> {
                resetSendingHint()
                binding.draftRetry.visibility = View.INVISIBLE
                binding.draftDelete.visibility = View.INVISIBLE
            }

            else -> {
                // Any status other than 0, 1 or 16 is treated as failed and allows both retry and
                // delete.
                binding.draftFailed.text = getStringRes(R.string.moment_details_comment_failed)
                binding.draftStatusContainer.visibility = View.GONE
                binding.draftFailed.visibility = View.VISIBLE
                binding.draftRetry.visibility = View.VISIBLE
                binding.draftDelete.visibility = View.VISIBLE
            }
        }
        Logger.log("DraftViewHolder", "publish--status is 【${draft.status}】")
        // A negative type with a message logs e.g. "timeout[-3]"; otherwise the text comes from
        // DraftManager, and it is only logged, never shown.
        val statusText = if (draft.type < 0 && !draft.errorMsg.isNullOrEmpty()) {
            "${draft.errorMsg}[${draft.type}]"
        } else {
            DraftManager.getStatusText(draft.type)
        }
        if (!statusText.isNullOrEmpty()) {
            Logger.log("DraftViewHolder", "publish--status is 【${statusText}】 ${draft.type}")
        }
    }

    /**
     * Default-type posts get the plain sending text, all others the location variant.
     */
    fun resetSendingHint() {
        if (draft.post.isDefaultType()) {
            binding.draftStatus.text = getStringRes(R.string.moment_details_comment_sending)
        } else {
            binding.draftStatus.text = getStringRes(R.string.moment_details_comment_sending_location)
        }
    }

    override fun onBindData(data: Draft) {
        this.draft = data
        updateDraftIcon(data)
        updateDraftStatus()
        // The listener is registered before the stored progress is read, so the bar starts from
        // the last value the store holds for this draft.
        PublishStateStore.observe(draft, listener)
        val currentProgress = PublishStateStore.getProgress(draft)
        binding.draftProgress.setProgress(currentProgress)

        binding.draftDelete.setOnClickListener(object : ClickListener() {
            override fun onSingleClick(v: View) {
                val activity = UiUtils.findActivity(v.context)
                // Throws if the view's context does not resolve to an activity.
                val dialog = MagaDialog(activity!!)
                // Not cancelable, so only the two buttons close it.
                dialog.setCancelable(false)
                dialog.setDialogListener(
                    getStringRes(R.string.msg_delete_this_draft),
                    getStringRes(R.string.cancel),
                    getStringRes(R.string.delete),
                    DeleteDialogListener(this@DraftViewHolder)
                )
                dialog.show()
            }
        })
        binding.draftRetry.setOnClickListener(object : ClickListener() {
            override fun onSingleClick(v: View) {
                // These post types are retried as comments through the view model; all others go
                // back through DraftManager.
                if (draft.post.isOneOrTwoType()) {
                    Logger.log("DraftViewHolder", "publish--click draftRetry for comment")
                    commentModel.retryComment(draft)
                } else {
                    Logger.log("DraftViewHolder", "publish--click draftRetry for post")
                    DraftManager.retryDraft(draft)
                }
            }
        })

        // Fake progress up to MAX_FAKE_PROGRESS until a real progress above it arrives
        if (::smoothAnimator.isInitialized) smoothAnimator.cancel()
        // The earlier animator was cancelled just above so a recycled row does not keep writing
        // progress for its old draft; the new one climbs from the stored progress to 90.
        smoothAnimator = ValueAnimator.ofInt(currentProgress, MAX_FAKE_PROGRESS).apply {
            // Ten seconds, eased at both ends.
            duration = 10 * 1000L
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                val animatedValue = it.animatedValue as Int
                // never move below the progress the animation started from
                if (currentProgress > animatedValue) {
                    // Only triggers when the stored progress already exceeds 90, e.g. 95 makes the
                    // animator run 95 down to 90, and the first frame below 95 cancels it.
                    it.cancel()
                    return@addUpdateListener
                }
                binding.draftProgress.setProgress(animatedValue)
                // Stored so a later bind of the same draft resumes from this value.
                PublishStateStore.updateProgress(draft.id, animatedValue)
            }
        }
        smoothAnimator.start()
    }

    override fun onUpdateData(data: Draft): Boolean {
        return false
    }

    companion object {
        /**
         * Ceiling of the fake animation and the threshold above which onProgress trusts real
         * progress.
         */
        private const val MAX_FAKE_PROGRESS = 90
    }
}
