/*
 * Extension on ReviewViewModel that changes both the caller's finalImgList and the caller's json
 * in place. When medias is empty, no network call is made, but the existing finalImgList entries
 * are still copied into "imgs". Every network step runs in order inside this one suspend function:
 * token, each upload, then id generation. Any failure stops it before the caller's objects are
 * touched.
 */
package com.garnenix.us.maga.ui.post.model

import android.graphics.Bitmap
import com.garnenix.us.maga.upload.LocalMedia
import com.garnenix.us.maga.upload.UploadException
import com.garnenix.us.maga.upload.UploadUtils
import unnamed.OssUploadToken
import unnamed.StorageHelper
import unnamed.FileUtils
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

/**
 * 上传本地媒体：先获取 OSS token 并逐个上传（视频额外生成并上传封面图），再通过 requestGenId 取得资源 id；
 * 图片/GIF 的 id 依次填入 finalImgList 中为 -1 的位置并写入 json 的 "imgs"，视频 id 写入 "imgs" 和 "videos"。
 */
suspend fun ReviewViewModel.uploadMediasBlock(
    medias: List<LocalMedia>,
    finalImgList: MutableList<Long>,
    json: JSONObject,
    id: Long?
) {
    // These arrays collect the generated ids by kind. They stay empty when medias is empty.
    val imgArray = JSONArray()
    val videoArray = JSONArray()

    if (medias.size > 0) {
        // One token serves the whole batch. Type 1 uses the video bucket and directory, and every
        // other type uses the image ones.
        val ossToken = mamaUploader.fetchOssToken("review")
        var size = 0L
        for (media in medias) {
            size += File(media.path).length()
        }
        val entries = JSONArray()
        medias.forEach { resource ->
            val file = File(resource.path)
            val md5 = FileUtils.md5(file)
            // Type 1 maps to video and 3 to gif. Every other value is treated as an image when the
            // MIME type is resolved.
            val type = when (resource.type) {
                1 -> "video"
                3 -> "gif"
                else -> "image"
            }
            val mimeType = UploadUtils.getMimeType(file, type)
            val bucket = if (resource.type == 1) ossToken.videoBucket else ossToken.imageBucket
            val dir = if (resource.type == 1) ossToken.videoDir else ossToken.imageDir
            val target = OssUploadToken(bucket, dir, ossToken.endpoint)
            val size1 = file.length()
            val uri = resource.localMediaUri
            // The returned path goes into buildMediaParams as the object location of this media.
            val path = mamaUploader.uploadToOss(id, file, uri, md5, mimeType, target, ObjectKeyUploadCallback())
            var thumbPath: String? = null
            val file1 = StorageHelper.getInstance().getDir("upload")
            FileUtils.prepareDir(file1)
            if (resource.type == 1) {
                // 视频封面按视频 md5 缓存，缺失或过小时重新截帧生成
                val file2 = File(file1, md5)
                // A cached cover under 1024 bytes is treated as broken. For example, a 500-byte
                // file is deleted and the frame is grabbed again at JPEG quality 95.
                if (!file2.exists() || file2.length() < 1024) {
                    org.apache.commons.io.FileUtils.deleteQuietly(file2)
                    UploadUtils.saveBitmap(
                        UploadUtils.getVideoFrame(file.absolutePath),
                        file2,
                        Bitmap.CompressFormat.JPEG,
                        95
                    )
                }
                val thumbMd5 = FileUtils.md5(file2)
                // Video covers always go to the image bucket. They are uploaded from the file
                // itself, with no content URI and a fixed image/jpeg type.
                val thumbTarget = OssUploadToken(ossToken.imageBucket, ossToken.imageDir, ossToken.endpoint)
                val thumbKey = mamaUploader.uploadToOss(
                    id,
                    file2,
                    null,
                    thumbMd5,
                    "image/jpeg",
                    thumbTarget,
                    ThumbKeyUploadCallback()
                )
                thumbPath = thumbKey
            }
            val mediaParams = mamaUploader.buildMediaParams(resource.type, file, mimeType, md5, path, thumbPath)
            entries.put(mediaParams)
        }
        // This local json hides the parameter of the same name. It is only the request body for
        // requestGenId.
        val json = JSONObject().apply {
            put("res", entries)
            put("type", "review")
        }
        // A null result or a missing "resinfo" throws without touching json or finalImgList, even
        // though the files are already uploaded.
        val result = mamaUploader.requestGenId(json) ?: throw UploadException("result is null")
        result.optJSONObject("resinfo") ?: throw UploadException("resinfo is null")
        val infoObj1 = result.optJSONObject("resinfo")
        if (infoObj1 == null) {
            throw UploadException("resinfo is null")
        }
        val keys = infoObj1.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // Every resinfo value must be a JSONObject that has a numeric "id". Otherwise the cast
            // or getLong throws.
            val infoObj2 = infoObj1[key] as JSONObject
            val restype = infoObj2.optString("restype", "")
            val genId = infoObj2.getLong("id")
            // img and gif ids go to imgArray in the order the keys are read. Any other restype is
            // counted as a video.
            if ("img".equals(restype, ignoreCase = true)) {
                imgArray.put(genId)
            } else if ("gif".equals(restype, ignoreCase = true)) {
                imgArray.put(genId)
            } else {
                videoArray.put(genId)
            }
        }
    }

    // The -1 slots are filled in order. For example, finalImgList [11,-1,22,-1] with imgArray
    // [101] becomes [11,101,22,-1]. Extra ids with no free slot are dropped.
    var imgCount = 0
    val imgs = JSONArray()
    for (index in finalImgList.indices) {
        if (finalImgList[index] == -1L && imgCount < imgArray.length()) {
            finalImgList[index] = imgArray[imgCount++] as Long
        }
        imgs.put(finalImgList[index])
    }
    // "imgs" is written only when the list has entries, so an empty list leaves any existing
    // "imgs" value unchanged.
    if (finalImgList.isNotEmpty()) {
        json.put("imgs", imgs)
    }
    // When videos exist, "imgs" is overwritten by the video ids, which replaces the image ids
    // written just above.
    if (videoArray.length() > 0) {
        json.put("imgs", videoArray)
        json.put("videos", videoArray)
    }
}
