/*
 * Lays out one square "add" tile in a collection grid. On a click, it asks for permission and then
 * opens a media picker, or it shows a selected state and ignores clicks, depending on the bound
 * item's isAddable. setAddCollectClick may be called before or after the first bind: it always
 * stores the listener, but wires the click only once mData exists, and onBindData re-applies it
 * with the stored listener. Picker results and cancels go to the
 * CustomCollectionPopup.LocalImgListener.
 */
package com.garnenix.us.maga.ui.media.holder

import android.app.Activity
import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.databinding.CollectAlbumHolderBinding
import com.garnenix.us.maga.ui.post.review.CustomCollectionPopup
import com.garnenix.us.maga.upload.LocalMedia
import com.garnenix.us.maga.util.CommonUIUtils
import com.zhihu.matisse.internal.entity.Item
import unnamed.AlbumCollect
import unnamed.MatisseHelper
import unnamed.PermissionCallback
import unnamed.PermissionHelper

class AlbumCollectHolder(view: View) : FlowHolder<AlbumCollect>(view) {

    private val binding = CollectAlbumHolderBinding.bind(view)
    /**
     * Handed to both selector calls; this class never writes to it itself.
     */
    private val resultItems = ArrayList<Item>()
    /** Set in onBindData; setAddCollectClick applies its listener from the first bind on. */
    private lateinit var mData: AlbumCollect
    /**
     * Kept so that onBindData can re-wire the click with a listener set before the first bind;
     * when null, the picker still opens but its results and cancels go nowhere.
     */
    private var addListener: CustomCollectionPopup.LocalImgListener? = null

    /**
     * Returns without requesting anything if no Activity can be found from context. The picker
     * opens only from the permission callback's onDismiss, which looks the Activity up again. Each
     * picked media item is delivered in its own onSelectedLocal call with a one-element list, so
     * picking three items gives three calls.
     */
    private fun nineStartMatisse(listener: CustomCollectionPopup.LocalImgListener?) {
        val activity = UiUtils.findActivity(context) ?: return
        PermissionHelper.request(
            activity,
            object : PermissionCallback {
                override fun onDismiss() {
                    UiUtils.findActivity(context)?.let {
                        MatisseHelper.openSelector(
                            it,
                            resultItems,
                            307,
                            1,
                            { _, _, data ->
                                val listDescriptor: ArrayList<LocalMedia> =
                                    MatisseHelper.getSelectedMedia(data)
                                // Each selected item is reported on its own
                                for (i in listDescriptor) {
                                    listener?.onSelectedLocal(arrayListOf(i))
                                }
                            },
                            { _, _, _ ->
                                listener?.onCancel()
                            }
                        )
                    }
                }
            }
        )
    }

    private fun startMatisse(listener: CustomCollectionPopup.LocalImgListener?) {
        PermissionHelper.request(
            context as Activity,
            object : PermissionCallback {
                override fun onDismiss() {
                    UiUtils.findActivity(context)?.let {
                        // Image-only counterpart of openSelector, called without the extra count
                        // argument that nineStartMatisse passes.
                        MatisseHelper.openImageSelector(
                            it,
                            resultItems,
                            307,
                            { _, _, data ->
                                val listDescriptor: ArrayList<LocalMedia> =
                                    MatisseHelper.getSelectedMedia(data)
                                for (i in listDescriptor) {
                                    listener?.onSelectedLocal(listDescriptor)
                                }
                            },
                            { _, _, _ ->
                                listener?.onCancel()
                            }
                        )
                    }
                }
            }
        )
    }

    /**
     * The listener is stored before the initialization check so that an early call is not lost. An
     * item that is not addable gets an empty click listener, which replaces any picker listener
     * left from an earlier bind of this recycled view.
     */
    fun setAddCollectClick(listener: CustomCollectionPopup.LocalImgListener?) {
        addListener = listener
        // Before the first onBindData there is no item to decide on, so only the stored listener
        // takes effect.
        if (!::mData.isInitialized) return
        if (mData.isAddable) {
            binding.albumImage.isSelected = false
            binding.albumImage.setOnClickListener {
                nineStartMatisse(listener)
            }
        } else {
            binding.albumImage.isSelected = true
            binding.albumImage.setOnClickListener {}
        }
    }

    override fun onBindData(data: AlbumCollect) {
        // For example, a short side of 1080 px at density 3 gives 1080 − 360 = 720, so the tile is
        // 180 × 180 px.
        val screenWidth = CommonUIUtils.shortSide - UiUtils.dpToPx(120f).toInt()
        val itemWidth = screenWidth / 4
        val layoutParams = itemView.layoutParams
        layoutParams.width = itemWidth
        layoutParams.height = itemWidth

        mData = data
        // Re-applies the click state for the new item, using whatever listener was last given.
        setAddCollectClick(addListener)
    }

    override fun onUpdateData(data: AlbumCollect) = true
}
