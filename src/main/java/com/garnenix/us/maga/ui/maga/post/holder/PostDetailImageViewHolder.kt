/*
 * Shows a post's image grid and reports how long it stays on screen. Each bind reads "from" out of
 * the adapter extras and builds a JSON payload with pid and tid. It then creates a fresh
 * RecordTimer for the post and media id and installs a new MagaPostImageAdapter on the grid.
 * Exposure ticks from the PlayableItem callbacks feed the timer, and pausing or detaching finishes
 * the record. A post without images hides the grid.
 */
package com.garnenix.us.maga.ui.maga.post.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.databinding.ViewHolderPostDetailImageBinding
import com.garnenix.us.maga.ui.media.image.MagaPostImageAdapter
import com.garnenix.us.maga.ui.widget.grid.MagaGridImageView
import org.json.JSONObject
import unnamed.PlayableItem
import unnamed.PostDetailImage
import unnamed.RecordTimer

class PostDetailImageViewHolder(view: View) : FlowHolder<PostDetailImage>(view), PlayableItem {
    var mediaId: Long = 0
    /**
     * Set only in onBindData, so onExposure, onPausePlay or a detach before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var postExposureReporter: RecordTimer

    var from: String? = "other"
    var jsonObject: JSONObject? = null
    private val binding = ViewHolderPostDetailImageBinding.bind(view)

    override fun onExposure(seconds: Int, visible: Boolean) {
        super.onExposure(seconds, visible)
        postExposureReporter.onProgress(
            seconds,
            visible
        )
    }

    override fun onPausePlay(seconds: Int): Boolean {
        postExposureReporter.finishRecord()
        return super.onPausePlay(seconds)
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        postExposureReporter.finishRecord()
    }

    override fun onBindData(data: PostDetailImage) {
        mediaId = data.mediaId
        // A missing or non-String value leaves from as null, replacing the "other" default.
        from = adapter.mExtend["from"] as? String?
        jsonObject = JSONObject().put("pid", data.pid).put("tid", data.tid)
        //曝光时长统计
        postExposureReporter = RecordTimer(data.post, from, jsonObject, mediaId)
        // This local shadows the holder's adapter property, so from here on adapter means the
        // image adapter, set up without rounded corners.
        val adapter = MagaPostImageAdapter()
        adapter.roundCorners = false
        adapter.setExtras("post", jsonObject)
        binding.root.adapter = adapter

        val images = data.images
        if (images.isNullOrEmpty()) {
            binding.root.visibility = View.GONE
        } else {
            binding.root.visibility = View.VISIBLE
            images.forEach {
                MagaPostImageAdapter.bindPost(data.post, it)
            }
            if (images.size == 1) {
                MagaPostImageAdapter.bindGridImage(binding.root, images)
            }
            binding.root.setImages(images, filterLocalMedia = true)
        }
    }

    override fun onUpdateData(data: PostDetailImage): Boolean {
        return false
    }

}
