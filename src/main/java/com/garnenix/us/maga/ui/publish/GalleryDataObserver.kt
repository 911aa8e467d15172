/*
 * Reacts to items being removed from the publish gallery. It puts back the item from
 * getMediaAddData when no non-LocalMedia item is left, and resets the four type selectors when a
 * single non-LocalMedia item remains. It then rechecks whether posting is possible and hides the
 * keyboard.
 */
package com.garnenix.us.maga.ui.publish

import androidx.recyclerview.widget.RecyclerView

import com.garnenix.us.maga.upload.LocalMedia

class GalleryDataObserver(private val activity: PublishActivity) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        super.onItemRangeRemoved(positionStart, itemCount)

        val galleryAdapter = activity.galleryAdapter ?: return
        val originsData = ArrayList<Any>(galleryAdapter.list)

        val mediaData = ArrayList(originsData.filterNot { it is LocalMedia })

        // Example: removing the last item from a gallery that held one LocalMedia leaves an empty
        // list. The add item is then appended and the adapter reset to one item, so the selectors
        // below are cleared.
        if (mediaData.isEmpty()) {
            val mediaAddData = activity.getMediaAddData()
            mediaData.add(mediaAddData)
            originsData.add(mediaAddData)
            galleryAdapter.itemsReset(originsData)
        }

        if (originsData.isEmpty() || mediaData.isNotEmpty() && originsData.size == 1) {
            activity.binding.apply {
                selectImg.isSelected = false
                selectVideo.isSelected = false
                selectPoll.isSelected = false
                selectLink.isSelected = false

            }
        }

        // check if can do post
        activity.checkPostState()

        // dismiss keyboard after data changed
        activity.dismissKeyboard()
    }

}
