package com.solvevio.image.luban

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * Compresses a picture before it is uploaded: it is read at a sample size chosen from its sides
 * (about 1280 px on the long side for long pictures) and written as a JPEG of quality 60 into the
 * target directory. A file of 100 KB or less is handed back as it is.
 */
class Luban private constructor(private val context: Context) {

    private var targetDir: String? = null
    private val paths = ArrayList<String>()

    fun setTargetDir(dir: String?): Luban = apply { targetDir = dir }

    fun load(path: String?): Luban = apply { if (path != null) paths.add(path) }

    /**
     * The compressed file of the loaded picture at [path].
     */
    @Throws(IOException::class)
    fun get(path: String?): File {
        val source = File(paths.firstOrNull { it == path } ?: throw IOException("$path was not loaded"))
        if (source.length() <= IGNORE_BYTES) {
            return source
        }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(source.path, bounds)
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight) }
        val bitmap = BitmapFactory.decodeFile(source.path, options) ?: throw IOException("${source.path} is not a picture")
        val dir = File(targetDir ?: context.cacheDir.path).apply { mkdirs() }
        val out = File(dir, "${System.currentTimeMillis()}.jpg")
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        bitmap.recycle()
        return out
    }

    private fun sampleSize(width: Int, height: Int): Int {
        val longSide = max(width, height)
        val shortSide = min(width, height)
        if (longSide <= 0) {
            return 1
        }
        val scale = shortSide.toDouble() / longSide
        return when {
            scale > 0.5625 -> when {
                longSide < 1664 -> 1
                longSide < 4990 -> 2
                longSide < 10240 -> 4
                else -> max(longSide / 1280, 1)
            }
            scale > 0.5 -> max(longSide / 1280, 1)
            else -> ceil(longSide / (1280.0 / scale)).toInt().coerceAtLeast(1)
        }
    }

    companion object {
        private const val IGNORE_BYTES = 100 * 1024L
        private const val QUALITY = 60

        @JvmStatic
        fun with(context: Context): Luban = Luban(context)
    }
}
