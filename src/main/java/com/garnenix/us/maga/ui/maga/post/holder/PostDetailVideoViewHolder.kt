/*
 * Plays the video or GIF-as-MP4 of a post in the detail list and answers the PlayableItem playback
 * callbacks. On bind it stores the post and creates a GifVideoReporter when the post has a single
 * GIF MP4. It loads the player only when the media id differs from the one already set. A one-shot
 * flag in the adapter's extension map starts playback on the next bind that sees it. Resume and
 * pause drive the player and start or stop the reporter together, while exposure, preload and the
 * calculator container go to PlayStateDefaults.
 */
package com.garnenix.us.maga.ui.maga.post.holder

import android.app.Activity
import android.util.Log
import android.view.View

import cn.melbezo.android.adapter.FlowHolder

import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.databinding.ViewHolderPostDetailVideoBinding
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostActionImp

import unnamed.DataSourceCache
import unnamed.GifVideoReporter
import unnamed.PlayStateDefaults
import unnamed.PlayableItem

class PostDetailVideoViewHolder(view: View) : FlowHolder<Post>(view), PlayableItem {
    private val binding = ViewHolderPostDetailVideoBinding.bind(view)
    private var post: Post? = null
    private var gifVideoReporter: GifVideoReporter? = null

    /**
     * Each holder owns its own action instance, and after it reports a change it calls
     * pauseIfCurrent on this holder's player.
     */
    private val postAction: PostActionImp = object : PostActionImp(context) {
        override fun notifyChanged() {
            super.notifyChanged()
            binding.videoPlayer.pauseIfCurrent()
        }
    }

    override fun onExposure(mediaId: Int, isExposuring: Boolean) {
        PlayStateDefaults.onExposure(this, mediaId, isExposuring)
    }

    override fun onCheckPlayStatePlay(): Boolean {
        return true
    }

    override fun onBindData(data: Post) {
        binding.videoPlayer.needPostComplete = true
    }

    override fun onBindData(data: Post, payloads: List<Any>) {
        super.onBindData(data, payloads)
        // Reset on every bind so that a recycled holder never keeps the reporter of the previous
        // post.
        gifVideoReporter = null
        if (data.hasSingleGifMp4) {
            gifVideoReporter = GifVideoReporter(data.coverImageId, data.postId, data.topicId, 0L, postAction.from, true)
        }
        post = data
        postAction.hidePost(data)
        postAction.from = adapter.mExtend["from"] as? String
        // Only a bind without payloads touches the player, and the media id check avoids reloading
        // the same media when the same post is rebound.
        if (payloads.isEmpty()) {
            Log.e(getSimpleClassName(this), "onBindData111  " + postAction.from + " : " + absoluteAdapterPosition)
            // With no first image the method returns here, so the play-now check below is skipped
            // for this bind.
            val media = data.firstImage ?: return
            if (!binding.videoPlayer.hasMedia() || binding.videoPlayer.media.id != media.id) {
                binding.videoPlayer.setData(data, media, postAction.from ?: "other")
            }
        }

        if (adapter.mExtend["extent_post_action_play_now"] as? Boolean == true) {
            // The flag is cleared before playing so that only the first bind to see it starts
            // playback.
            adapter.extend("extent_post_action_play_now", false)
            Log.e(getSimpleClassName(this), "onBindData  " + postAction.from + " : " + absoluteAdapterPosition)
            binding.videoPlayer.onResumePlay()
        }
    }

    override fun onUpdateData(data: Post): Boolean {
        return false
    }

    override fun onResumePlay(mediaId: Int): Boolean {
        // A finishing activity reports true without playing or starting the reporter.
        context.let { if (it is Activity && it.isFinishing) return true }
        Log.e(getSimpleClassName(this), "onResumePlay  " + postAction.from + " : " + absoluteAdapterPosition)
        binding.videoPlayer.onResumePlay()
        gifVideoReporter?.startReport()
        return true
    }

    override fun onPausePlay(mediaId: Int): Boolean {
        Log.e(getSimpleClassName(this), "onPausePlay  " + postAction.from + ": " + absoluteAdapterPosition)
        binding.videoPlayer.pausePlayback()
        gifVideoReporter?.stopReport()
        return true
    }

    override fun onPreLoad(mediaId: Int) {
        PlayStateDefaults.onPreLoad(this, mediaId)
        // Reads the holder's bound data rather than the post field, and preloads only the first
        // video URL entry, and only once DataSourceCache is initialized.
        val videoUrlInfo = data.firstImage?.getVideoUrlInfo()
        val info = videoUrlInfo?.get(0)
        if (info != null && DataSourceCache.isInitialized()) {
            DataSourceCache.getInstance().preload(info, null)
        }
    }

    override fun getCalculatorContainer(): View {
        return PlayStateDefaults.getCalculatorContainer(this)
    }
}
