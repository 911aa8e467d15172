package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Draws the image with rounded corners (radius px), inset by margin px on every side.
 */
class CornerTransform(private val radius: Int, private val margin: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        result.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(Bitmap.createScaledBitmap(toTransform, outWidth, outHeight, true),
            Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val rect = RectF(margin.toFloat(), margin.toFloat(), (outWidth - margin).toFloat(), (outHeight - margin).toFloat())
        Canvas(result).drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("unnamed.CornerTransform$radius/$margin".toByteArray())
    }

    override fun equals(other: Any?): Boolean = other is CornerTransform && other.radius == radius && other.margin == margin

    override fun hashCode(): Int = 31 * radius + margin
}
