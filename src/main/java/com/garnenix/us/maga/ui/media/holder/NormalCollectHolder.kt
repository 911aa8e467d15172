/*
 * Renders one cell of a collect grid: onBindData stores the CollectItem in mData, sizes the cell
 * to a quarter of the screen's short side, loads its image from a URL or a local file through
 * Glide, and wires click, long-press and delete gestures to the owner's listeners. The item's
 * status then picks one of three overlay states: plain image, loading spinner or error. mData is
 * read by the Glide listener and by every gesture handler, so it must be bound before any of them
 * fire.
 */
package com.garnenix.us.maga.ui.media.holder

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import cn.melbezo.android.adapter.FlowHolder

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.databinding.CollectImgHolderBinding
import com.garnenix.us.maga.ui.post.review.CustomCollectionPopup
import com.garnenix.us.maga.util.CommonUIUtils

import java.io.File

import unnamed.CollectItem
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class NormalCollectHolder(view: View) : FlowHolder<CollectItem>(view) {
    private var binding: CollectImgHolderBinding
    lateinit var mData: CollectItem
    var rootView: View

    /**
     * Records each load's outcome on the bound item's loadFailed. Both callbacks return false, so
     * Glide still puts the bitmap, or the error drawable, into the target itself.
     */
    private val loadingErrorListener = object : RequestListener<Bitmap?> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap?>?,
            isFirstResource: Boolean
        ): Boolean {
            mData.loadFailed = true
            return false
        }

        override fun onResourceReady(
            resource: Bitmap?,
            model: Any?,
            target: Target<Bitmap?>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            mData.loadFailed = false
            return false
        }

    }

    /**
     * These are lateinit, so setListener, setItemActionListener and dismissListener must run before
     * the matching click, long press or release, or access throws.
     */
    private lateinit var listenerForOnclick: CustomCollectionPopup.CollectClickListener
    private lateinit var listenerForItemAction: CustomCollectionPopup.CollectItemActionListener
    private lateinit var listenerForDismissDetail: CustomCollectionPopup.DismissCallback

    init {
        binding = CollectImgHolderBinding.bind(view)
        rootView = binding.root
    }

    fun deleteViewOnClick() {
        binding.deleteCollectImgBg.setOnClickListener {
            listenerForItemAction.onDelete()
        }
    }

    fun dismissListener(listener: CustomCollectionPopup.DismissCallback) {
        this.listenerForDismissDetail = listener
    }


    /**
     * A non-empty url is preferred; otherwise the file at filePath is loaded, e.g. url "" and
     * filePath "/a.jpg" load File("/a.jpg"). No request is made when url is empty and filePath is
     * null. DiskCacheStrategy.ALL caches both the source data and the transformed result.
     */
    fun loadImgHelp(
        view: View,
        url: String? = null,
        filePath: String? = null,
        imgType: String? = null,
        loadListener: RequestListener<Bitmap?>,
    ) {
        if (url.isNullOrEmpty() && filePath == null) return
        val model: Any? =
            if (url.isNullOrEmpty()) { if (filePath != null) File(filePath) else filePath } else url

        Glide.with(context).asBitmap().load(model).listener(loadListener)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.ic_photo_placeholder)
            .error(R.drawable.ic_photo_error).into(binding.imgForCollectView)
    }

    /**
     * With neither url nor path, only the placeholder is shown. Otherwise a load starts whose
     * result is written back to mData.loadFailed. The GIF badge appears only when imageType is
     * exactly "gif".
     */
    fun setData() {
        if (mData.url.isNullOrEmpty() && mData.path.isNullOrEmpty()
        ) {
            Glide.with(context).load(R.drawable.ic_photo_placeholder).into(binding.imgForCollectView)
        } else {
            loadImgHelp(
                binding.imgForCollectView,
                mData.url,
                mData.path,
                mData.imageType,
                loadingErrorListener
            )
        }

        binding.deleteCollectImgBg.visibility = if (mData.isDeleteVisible) View.VISIBLE else View.GONE

        if (mData.imageType == "gif") {
            binding.collectImgType.visibility = View.VISIBLE
        } else {
            binding.collectImgType.visibility = View.GONE
        }

        binding.imgForCollectView.scaleType = ImageView.ScaleType.FIT_CENTER
        binding.imgDes.visibility = View.GONE
    }

    fun setListener(listener: CustomCollectionPopup.CollectClickListener) {
        this.listenerForOnclick = listener
    }

    fun setItemActionListener(listener: CustomCollectionPopup.CollectItemActionListener) {
        this.listenerForItemAction = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setLongClick() {
        // Both listeners below capture this flag, so a release can tell whether it ends a long
        // press. Each call creates a fresh flag.
        var isLongClick = false

        // 设置长按事件监听器
        binding.imgForCollectView.setOnLongClickListener {
            listenerForItemAction.showItemTip(mData, rootView, null)
            isLongClick = true
            true
        }

        // 设置触摸事件监听器
        binding.imgForCollectView.setOnTouchListener { v, event ->
            when (event.action) {
                // A release or cancel after a long press tells the owner to dismiss what
                // showItemTip opened. The flag is then reset so that a later plain tap does not
                // dismiss again.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (isLongClick) {
                        // 长按后松开手指时执行的操作
                        listenerForDismissDetail.onDismissed()
                        isLongClick = false
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the view's own click and long-click
            // detection still runs.
            false
        }
    }

    fun setOnClick() {
        binding.imgForCollectView.setOnClickListener {
            listenerForOnclick.onItemClick(mData)
        }
    }


    /**
     * showError, showLoading and showNormal each set the spinner, the upload overlay and the error
     * view so that at most one state shows.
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
     * The rotation comes from R.anim.loading_animation with a linear interpolator, so the spinner
     * turns at a constant speed. stopLoadingAnim hides the view and clears the animation.
     */
    fun startLoadingAnim() {
        binding.itemCenterImage.setVisibility(View.VISIBLE);
        val rotate = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.loading_animation)
        val lin = LinearInterpolator()
        rotate.setInterpolator(lin)
        rotate.repeatMode = Animation.INFINITE
        binding.itemCenterImage.setAnimation(rotate)
    }

    fun stopLoadingAnim() {
        binding.itemCenterImage.setVisibility(View.GONE)
        binding.itemCenterImage.clearAnimation()

    }

    override fun onBindData(data: CollectItem) {
        mData = data

        // Fits four cells across the short side minus 24dp. For example, a 1080px short side with
        // 24dp = 72px gives (1080 - 72) / 4 = 252px per cell.
        val itemWidth =
            (CommonUIUtils.getShortSide() - UiUtils.dpToPx(24f).toInt()) / 4
        itemView.layoutParams.width = itemWidth
        setData()
        setOnClick()
        setLongClick()

        // Delete clicks are wired only when the adapter's extension map marks the page as
        // "collect-popupwin".
        val curPage = adapter.mExtend["cur_page"] as? String
        if (curPage == "collect-popupwin") {
            deleteViewOnClick()
        }

        // Status 1 shows the loading overlay and 2 the error overlay; 0 and any other value show
        // the plain image.
        when(data.status) {
            0 -> { showNormal() }
            1 -> { showLoading() }
            2 -> { showError() }
            else -> { showNormal() }
        }
    }

    override fun onUpdateData(data: CollectItem): Boolean = true
}
