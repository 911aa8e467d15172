/*
 * Collects media helpers for the upload flow: reading video metadata and a preview frame through
 * MediaMetadataRetriever, checking whether a file exists, guessing a mime type, and writing a
 * bitmap to a file. Each retriever instance is released in a finally block. getVideoInfo reports
 * every failure as an UploadException subclass. getVideoFrame and saveBitmap log or print their
 * errors and signal failure by returning null or false.
 */
package com.garnenix.us.maga.upload

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Locale
import unnamed.FileUtils
import unnamed.LogUtil
import unnamed.Logger
import android.media.MediaMetadataRetriever as MediaRetriever

object UploadUtils {
    fun getVideoInfo(path: String?): VideoInfo {
        // Declared outside the try so the finally block can release the retriever even when a
        // later step throws.
        var retriever: MediaRetriever? = null
        return try {
            val r = try {
                MediaRetriever()
            } catch (e: Exception) {
                // The outer catch takes any Throwable, so this ResourceNotFoundException reaches
                // the caller as the cause of a ResourceDamageException.
                throw ResourceNotFoundException(e)
            }
            retriever = r
            try {
                r.setDataSource(path)
            } catch (e: Exception) {
                throw ResourceNotFoundException(e)
            }
            try {
                // extractMetadata can return null for a missing key; the conversion then throws,
                // and the catch turns that into ResourceDamageException.
                val duration: Long =
                        r.extractMetadata(MediaRetriever.METADATA_KEY_DURATION).toLong()
                val width: Int =
                        r.extractMetadata(MediaRetriever.METADATA_KEY_VIDEO_WIDTH).toInt()
                val height: Int =
                        r.extractMetadata(MediaRetriever.METADATA_KEY_VIDEO_HEIGHT).toInt()
                val rotation =
                        r.extractMetadata(MediaRetriever.METADATA_KEY_VIDEO_ROTATION).toInt()
                VideoInfo.create(width, height, duration, rotation)
            } catch (e: Exception) {
                throw ResourceDamageException(e)
            }.also {
                // A width or height of 0 or less counts as damaged; the outer catch wraps this
                // plain Exception into ResourceDamageException.
                if (it.width <= 0 || it.height <= 0) {
                    throw Exception("视频已损坏")
                }
            }
        } catch (e: Throwable) {
            throw ResourceDamageException(e)
        } finally {
            retriever?.release()
        }
    }

    fun getVideoFrame(path: String): Bitmap? {
        // Empty paths and missing files return null before any retriever is created.
        if (TextUtils.isEmpty(path)) return null
        if (!fileExists(path)) return null
        var retriever: MediaMetadataRetriever? = null
        try {
            retriever = MediaMetadataRetriever()
            retriever.setDataSource(path)
            // Both a null frame and an exception fall through to a second attempt with a fresh
            // retriever.
            val value = retriever.frameAtTime
            if (value != null) {
                return value
            }
        } catch (e: Exception) {
            Logger.log("UploadUtils", LogUtil.getStackTraceString(e))
        } finally {
            retriever?.release()
        }
        var r: MediaRetriever? = null
        try {
            r = MediaRetriever()
            r.setDataSource(path)
            // If this fallback fails, any Throwable is logged and the method ends by returning
            // null.
            return r.getFrameAtTime(-1, MediaRetriever.OPTION_CLOSEST_SYNC)
        } catch (e: Throwable) {
            Logger.log("UploadUtils", LogUtil.getStackTraceString(e))
        } finally {
            r?.release()
        }
        return null
    }


    fun fileExists(fileName: String): Boolean {
        // Any error raised while checking, such as a SecurityException, is reported as false.
        return try {
            val f = File(fileName)
            f.exists()
        } catch (ex: java.lang.Exception) {
            false
        }
    }

    fun getMimeType(file: File, except: String): String {
        var fileMimeType = FileUtils.getMimeType(file)
        if (TextUtils.isEmpty(fileMimeType)) {
            val originalName = file.name
            val start = originalName.indexOf(".")
            var ext: String? = null
            if (start >= 0) {
                ext = originalName.substring(start + 1)
            }
            if (!TextUtils.isEmpty(except)) {
                fileMimeType =
                        except + '/' + if (TextUtils.isEmpty(ext)) "*" else ext
            }
        }
        // Reached with an empty value only when FileUtils found no type and except was empty, so
        // the wildcard type is used.
        if (fileMimeType == null || TextUtils.isEmpty(fileMimeType)) {
            fileMimeType = "*/*" // 任意文件类型
        }
        // Lowercased with the default locale, so "Video/MP4" becomes "video/mp4".
        return fileMimeType.lowercase(Locale.getDefault())
    }

    fun saveBitmap(
            bitmap: Bitmap?,
            file: File,
            format: Bitmap.CompressFormat?,
            quality: Int
    ): Boolean {
        var success = false
        if (bitmap == null) {
            return false
        }
        // Any existing file is removed before the new stream is opened.
        if (file.exists()) {
            file.delete()
        }
        var outputStream: OutputStream? = null
        try {
            outputStream = FileOutputStream(file)
            // success reflects the result of compress. A FileNotFoundException leaves it false,
            // and close errors are printed without changing it.
            success = bitmap.compress(format, quality, outputStream)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return success
    }

}
