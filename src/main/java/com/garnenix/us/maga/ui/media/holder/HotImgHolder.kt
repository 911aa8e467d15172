/*
 * Shows one collected image in a grid cell. It loads the image from a URL or a local path with
 * Glide, writes load success or failure back onto the bound data, and overlays a normal, loading
 * or error look chosen by data.state. A tap builds a CollectItem for the click listener; a long
 * press asks the action listener to show a tip, and the following finger-up or cancel calls the
 * dismiss callback. The three listeners are lateinit, so setListener, setItemActionListener and
 * dismissListener must run before a tap, long press or delete tap arrives, or the access throws.
 */
package com.garnenix.us.maga.ui.media.holder

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import cn.melbezo.android.adapter.FlowHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.databinding.CollectImgHolderBinding
import com.garnenix.us.maga.ui.post.review.CustomCollectionPopup
import com.garnenix.us.maga.util.CommonUIUtils
import unnamed.CollectImgData
import unnamed.CollectItem

class HotImgHolder(view: View) : FlowHolder<CollectImgData>(view) {


    /**
     * Assigned first in onBindData, because setData, the click lambdas and the Glide callbacks all
     * read it.
     */
    lateinit var mData: CollectImgData

    private lateinit var listenerForOnclick: CustomCollectionPopup.CollectClickListener
    private lateinit var listenerForItemAction: CustomCollectionPopup.CollectItemActionListener
    private lateinit var listenerForDismissDetail: CustomCollectionPopup.DismissCallback

    private val binding = CollectImgHolderBinding.bind(view)

    /**
     * Passed as the anchor view to showItemTip on a long press.
     */
    var rootView: View = binding.root

    private val loadingErrorListener = BitmapLoadListener()

    private inner class BitmapLoadListener : RequestListener<Bitmap> {
        override fun onResourceReady(
            resource: Bitmap?,
            model: Any?,
            target: Target<Bitmap>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            mData.loadError = false
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>?,
            isFirstResource: Boolean
        ): Boolean {
            mData.loadError = true
            return false
        }
    }

    private val loadingErrorListenerImg = DrawableLoadListener()

    /**
     * Writes loadError onto whichever item is bound when Glide reports back. Returning false lets
     * Glide go on with its default handling, placing the image or the error drawable.
     */
    private inner class DrawableLoadListener : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            mData.loadError = false
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            mData.loadError = true
            return false
        }
    }

    /**
     * Only wired when the adapter's page key matches in onBindData; onDelete is called without any
     * item argument.
     */
    fun deleteViewOnClick() {
        binding.deleteCollectImgBg.setOnClickListener {
            listenerForItemAction.onDelete()
        }
    }
    fun dismissListener(listener: CustomCollectionPopup.DismissCallback) {
        this.listenerForDismissDetail = listener
    }

    /**
     * An empty or null imageUrl falls back to localPath, loaded with no placeholder or error
     * drawable. A remote URL is fully disk-cached and gets both drawables. The gif badge shows
     * only when mimeType is exactly "gif", so a value like "image/gif" hides it.
     */
    fun setData() {
        if (mData.imageUrl.isNullOrEmpty()) {
            Glide.with(context)
                .load(mData.localPath)
                .listener(loadingErrorListenerImg)
                .into(binding.imgForCollectView)
        } else {
            Glide.with(context)
                .load(mData.imageUrl)
                .listener(loadingErrorListenerImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_post_review_media_placeholder)
                .error(R.drawable.ic_post_review_media_error)
                .into(binding.imgForCollectView)
        }

        binding.imgForCollectView.scaleType = ImageView.ScaleType.FIT_XY
        binding.deleteCollectImgBg.visibility = View.GONE

        if (mData.mimeType == "gif") {
            binding.collectImgType.visibility = View.VISIBLE
        }else{
            binding.collectImgType.visibility = View.GONE
        }

        // A null description becomes empty text, so a recycled cell does not keep the previous
        // item's caption.
        binding.imgDes.text = mData.description ?: ""
    }

    fun setListener(listener: CustomCollectionPopup.CollectClickListener) {
        listenerForOnclick = listener
    }

    fun setItemActionListener(listener: CustomCollectionPopup.CollectItemActionListener) {
        listenerForItemAction = listener
    }

    /**
     * isLongClick is a fresh local captured by both lambdas, so each bind starts without a pending
     * long press.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setLongClick() {
        var isLongClick = false
        binding.imgForCollectView.setOnLongClickListener {
            listenerForItemAction.showItemTip(
                null,
                rootView,
                mData
            )
            isLongClick = true
            // Consuming the long press keeps a tap from also firing once the finger lifts.
            true
        }
        binding.imgForCollectView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (isLongClick) {
                        listenerForDismissDetail.onDismissed()
                        isLongClick = false
                    }
                }
            }
            // Returning false leaves the view's own tap and long-press detection running; this
            // listener only watches for the release.
            return@setOnTouchListener false
        }
    }

    fun setOnClick() {
        binding.imgForCollectView.setOnClickListener {
            // Only the id is passed to the constructor, with 0 and nulls for the rest; path,
            // mimeType and localUri are copied from the bound item afterwards.
            val collectItem = CollectItem(mData.id, null, null, null, null, 0, null).apply {
                path = mData.path
                mimeType = mData.mimeType
                localUri = mData.localUri
            }
            listenerForOnclick.onItemClick(collectItem)
        }
    }

    override fun onBindData(data: CollectImgData) {
        mData = data
        // Only the width is set, leaving the height to the layout. For example, 1080 px at density
        // 3 gives (1080 − 72) / 4 = 252 px.
        val screenWidth = CommonUIUtils.shortSide - UiUtils.dpToPx(24f).toInt()
        val itemWidth = screenWidth / 4
        val layoutParams = itemView.layoutParams
        layoutParams.width = itemWidth
        setData()
        setOnClick()
        setLongClick()

        // The page key must be a String equal to "collect-popupwin"; any other value or type skips
        // wiring the delete tap.
        if ((adapter.mExtend["cur_page"] as? String) == "collect-popupwin") {
            deleteViewOnClick()
        }

        // 0 means normal, 1 uploading or loading, 2 error, and any other value falls back to
        // normal.
        when (data.state) {
            0 -> {
                showNormal()
            }

            1 -> {
                showLoading()
            }

            2 -> {
                showError()
            }

            else -> {
                showNormal()
            }
        }
    }

    override fun onUpdateData(data: CollectImgData) = true

    /**
     * Each show method sets all three overlay views, so the chosen state fully replaces what an
     * earlier bind left visible.
     */
    fun showError() {
        stopLoadingAnim()
        binding.itemCenterImage.visibility = View.GONE
        binding.uploadImageView.visibility = View.GONE
        binding.collectImgError.visibility = View.VISIBLE
    }

    fun showLoading() {
        startLoadingAnim()
        binding.itemCenterImage.visibility = View.VISIBLE
        binding.uploadImageView.visibility = View.VISIBLE
        binding.collectImgError.visibility = View.GONE
    }

    fun showNormal() {
        stopLoadingAnim()
        binding.itemCenterImage.visibility = View.GONE
        binding.uploadImageView.visibility = View.GONE
        binding.collectImgError.visibility = View.GONE
    }

    /**
     * Loads the rotation animation with a linear interpolator and assigns it to the center image.
     */
    fun startLoadingAnim() {
        binding.itemCenterImage.visibility = View.VISIBLE
        val anim: Animation = AnimationUtils.loadAnimation(
            itemView.context,
            R.anim.rotation_loading_anim
        )
        val interpolator = LinearInterpolator() // 匀速
        anim.interpolator = interpolator
        anim.repeatMode = Animation.INFINITE
        binding.itemCenterImage.animation = anim
    }

    /**
     * clearAnimation stops the rotation; the view is also hidden here, so callers need not hide it
     * first.
     */
    fun stopLoadingAnim() {
        binding.itemCenterImage.visibility = View.GONE
        binding.itemCenterImage.clearAnimation()
    }
}
