package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Crops an avatar to a circle and rings it with a border of borderWidth pixels in borderColor
 * (no ring when the width or the colour is 0).
 */
class LKCircleCrop(private val borderWidth: Int, private val borderColor: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
        if (borderWidth <= 0 || borderColor == 0) return circle
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = borderWidth.toFloat()
            color = borderColor
        }
        val size = minOf(circle.width, circle.height)
        Canvas(circle).drawCircle(size / 2f, size / 2f, (size - borderWidth) / 2f, paint)
        return circle
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
        messageDigest.update(ByteBuffer.allocate(8).putInt(borderWidth).putInt(borderColor).array())
    }

    override fun equals(other: Any?): Boolean =
        other is LKCircleCrop && other.borderWidth == borderWidth && other.borderColor == borderColor

    override fun hashCode(): Int = ID.hashCode() + 31 * borderWidth + borderColor

    private companion object {
        const val ID = "unnamed.LKCircleCrop"
    }
}
