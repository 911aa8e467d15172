/*
 * Builds and launches a media picker through MediaPicker and turns its picked items into
 * LocalMedia objects. The open and launch methods each chain a similar builder that differs in
 * media type, selection limit, filters and preview options. Each then starts the picker either
 * with a result callback or with a request code. Once a request-code picker returns,
 * getSelectedMedia pulls the items out of the result Intent and maps them with toLocalMedia. The
 * three filter factories supply the fixed limits those builders share.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import com.garnenix.us.maga.R
import com.garnenix.us.maga.upload.LocalMedia
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.Item

object MatisseHelper {
    
    /**
     * Maps each item one to one, passing its URI both as text to the constructor and as the object
     * itself in localMediaUri; an empty input gives an empty list.
     */
    fun toLocalMedia(resultItems: List<Item>): ArrayList<LocalMedia> {
        val result = ArrayList<LocalMedia>()
        if (resultItems.isNotEmpty()) {
            resultItems.forEach { item ->
                val mediaInformation = LocalMedia(item.id, item.data, item.size, item.mimeType, item.width, item.height, item.uri.toString())
                mediaInformation.duration = item.duration
                // type is 1 when the lowercased MIME type contains video and 2 otherwise,
                // including null or empty: video/mp4 gives 1, image/jpeg gives 2.
                mediaInformation.type = if (!TextUtils.isEmpty(item.mimeType)) {
                    if (item.mimeType.toLowerCase().contains("video")) {
                        1
                    } else {
                        2
                    }
                } else {
                    2
                }
                mediaInformation.localMediaUri = item.uri
                result.add(mediaInformation)
            }
        }
        return result
    }
    
    fun createFileSizeFilter(): FileSizeFilter {
        // 20 * 1024 * 1024 works out to 20971520, passed to FileSizeFilter as a Long.
        return FileSizeFilter(20L * 1024 * 1024)
    }
    
    fun createVideoFilter(): VideoFilter {
        // 1000 * 1024 * 1024 = 1048576000 is computed as Int, which it still fits, then widened to
        // Long; 300000 is passed unchanged.
        return VideoFilter((1000 * 1024 * 1024).toLong(), 300000L)
    }
    
    fun createDimensionFilter(): MediaFilter {
        // The last argument, 5 * 1024 * 1024, is 5242880.
        return DimensionFilter(24, 24, 5 * 1024 * 1024)
    }
    
    // 从返回的 Intent 中解析已选媒体
    fun getSelectedMedia(resultData: Intent?): ArrayList<LocalMedia> {
        // A null Intent yields an empty list rather than null.
        val selected = ArrayList<LocalMedia>()
        resultData?.let {
            val resultItems = MediaPicker.obtainSelectedItems(it)
            selected.addAll(toLocalMedia(resultItems))
        }
        return selected
    }
    
    /**
     * Only reorders arguments for launchSelector; mediaType defaults to 0, which allows all media
     * types there.
     */
    fun openSelector(activity: Activity,
                     mSelected: ArrayList<Item>?,
                     requestCode: Int,
                     mediaType: Int = 0,
                     callback: ((requestCode: Int, resultCode: Int, data: Intent?) -> Unit)? = null,
                     errorCallback: ((requestCode: Int, resultCode: Int, data: Intent?) -> Unit)? = null
    ) {
        launchSelector(activity, mSelected, requestCode, callback, errorCallback, mediaType)
    }
    
    fun launchSelector(activity: Activity,
                      mSelected: ArrayList<Item>?,
                      requestCode: Int,
                      callback: ((requestCode: Int, resultCode: Int, data: Intent?) -> Unit)?,
                      errorCallback: ((requestCode: Int, resultCode: Int, data: Intent?) -> Unit)?,
                      mediaType: Int ) {
        // mediaType 1 restricts the choice to images, 2 to videos, and any other value allows all
        // types; all three filters are added, and mSelected pre-fills the selection.
        val selector = MediaPicker.from(activity)
            .choose(
                when (mediaType) {
                    1 -> MimeType.ofImage()
                    2 -> MimeType.ofVideo()
                    else -> MimeType.ofAll()
                }, true)
            .theme(R.style.Matisse_Dracula)
            .countable(true)
            .capture(false)
            .originalEnable(false)
            .maxSelectablePerMediaType(9, 1)
            .captureStrategy(
                CaptureConfig(
                    true,
                    "com.garnenix.us.maga.fileprovider",
                    "maga"
                )
            )

            .restrictOrientation(1)
            .addFilter(createFileSizeFilter())
            .addFilter(createVideoFilter())
            .addFilter(createDimensionFilter())
            .spanCount(4)
            .showSingleMediaType(true)
            .thumbnailScale(0.85f)
            .autoHideToolbarOnSingleTap(true)
            .setOnSelectedListener { selected, _, _ ->
                AppLogger.info("MatisseHelper", "onSelected:" + selected.size)
            }
            .imageEngine(PickerImageEngine())
            .selectedItems(mSelected)
        // With a callback, the result goes through forResult(callback, errorCallback), and requestCode
        // is unused. Without one, forResult(requestCode) is used and errorCallback is ignored.
        callback?.let {
            // Both functions go to the picker, and each receives the request code, the result code
            // and the returned Intent.
            selector.forResult(it, errorCallback)
        } ?: run {
            selector.forResult(requestCode)
        }
    }
    
    /**
     * Unlike the other entry points this one passes no earlier selection, adds only the size
     * filter, and sizes grid cells from the dp_70 dimension instead of a span count.
     */
    fun openImagePicker(activity: Activity, requestCode: Int) {
        // This always launches with forResult(requestCode), so there is no callback path here.
        MediaPicker.from(activity)
            .choose(MimeType.ofImage(), true)
            .theme(R.style.Matisse_Dracula)
            .countable(true)
            .capture(false)
            .originalEnable(false)
            .selectionLimit(1)
            .captureStrategy(
                CaptureConfig(
                    true,
                    "com.garnenix.us.maga.fileprovider",
                    "test"
                )
            )
            .restrictOrientation(1)
            .addFilter(createFileSizeFilter())
            .gridExpectedSize(activity.resources.getDimensionPixelSize(R.dimen.dp_70))
            .thumbnailScale(0.85f)
            .setOnSelectedListener { selected, _, _ ->
                AppLogger.info("MatisseHelper", "onSelected:" + selected.size)
            }
            .imageEngine(PickerImageEngine())
            .showPreview(true)
            .showSingleMediaType(true)
            .forResult(requestCode)
    }
    
    // 仅图片的选择器
    fun openImageSelector(activity: Activity, 
                        mSelected: ArrayList<Item>?, 
                        requestCode: Int,
                        callback: ((requestCode: Int, resultCode: Int, data: Intent?) -> Unit)?,
                        errorCallback: ((requestCode: Int, resultCode: Int, data: Intent?) -> Unit)? = null) {
        // Image-only picker limited to one pick, with the original option enabled and only the
        // size filter; otherwise it is set up like launchSelector, including the callback or
        // request-code launch.
        val selector = MediaPicker.from(activity)
            .choose(MimeType.ofImage(), true)
            .theme(R.style.Matisse_Dracula)
            .countable(false)
            .capture(false)
            .originalEnable(true)
            .selectionLimit(1)
            .captureStrategy(CaptureConfig(true, "com.garnenix.us.maga.fileprovider", "test"))
            .restrictOrientation(1)
            .addFilter(createFileSizeFilter())
            .spanCount(4)
            .thumbnailScale(0.85f)
            .autoHideToolbarOnSingleTap(true)
            .setOnSelectedListener { selected, _, _ ->
                AppLogger.info("MatisseHelper", "onSelected:" + selected.size)
            }
            .imageEngine(PickerImageEngine())
            .showSingleMediaType(true)
            .showPreview(true)
            .selectedItems(mSelected)
        callback?.let {
            selector.forResult(it, errorCallback)
        } ?: run {
            selector.forResult(requestCode)
        }
    }

    // 媒体选择器，根据媒体类型和已选数量动态调整最大选择数量
    fun openMediaSelector(activity: Activity, 
                        mSelected: ArrayList<Item>?, 
                        requestCode: Int, 
                        mediaType: Int = 0,
                        selectedCount: Int = 1, 
                        maxCount: Int,
                        callback: ((requestCode: Int, resultCode: Int, data: Intent?) -> Unit)?,
                        errorCallback: ((requestCode: Int, resultCode: Int, data: Intent?) -> Unit)? = null) {
        // 根据媒体类型和已选数量动态调整最大可选数
        val maxSelectable = when (mediaType) {
            // With maxCount 9 and selectedCount 3 the image limit is 6; nothing clamps it, so
            // selectedCount equal to maxCount passes 0 to maxSelectable.
            1 -> {
                val available = maxCount - selectedCount  // 图片模式：最多可以选择 maxCount-已选择数量
                available
            }
            // Videos and the all-types default (mediaType 0) are both held to a single pick.
            2 -> 1         // 视频模式：最多选择1个
            else -> 1
        }
        
        // Unlike launchSelector, the limit comes from maxSelectable above rather than per-type
        // caps, the original option is on and preview is shown.
        val selector = MediaPicker.from(activity)
            .choose(
                when (mediaType) {
                    1 -> MimeType.ofImage()
                    2 -> MimeType.ofVideo()
                    else -> MimeType.ofAll()
                }, 
                true
            )
            .theme(R.style.Matisse_Dracula)
            .countable(false)
            .capture(false)
            .originalEnable(true)
            .maxSelectable(maxSelectable)
            .captureStrategy(CaptureConfig(true, "com.garnenix.us.maga.fileprovider", "test"))
            .restrictOrientation(1)
            .addFilter(createFileSizeFilter())
            .addFilter(createVideoFilter())
            .addFilter(createDimensionFilter())
            .spanCount(4)
            .showSingleMediaType(true)
            .thumbnailScale(0.85f)
            .autoHideToolbarOnSingleTap(true)
            .setOnSelectedListener { selected, _, _ ->
                AppLogger.info("MatisseHelper", "onSelected:" + selected.size)
            }
            .imageEngine(PickerImageEngine())
            .showPreview(true)
            .selectedItems(mSelected)
        // A null callback falls back to launching by requestCode, as in launchSelector.
        callback?.let {
            selector.forResult(it, errorCallback)
        } ?: run {
            selector.forResult(requestCode)
        }
    }
}
