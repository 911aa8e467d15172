package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An image in a line of text, drawn centred on the line's height instead of on its baseline.
 */
class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable) {
    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val d = drawable
        val fm = paint.fontMetricsInt
        val shift = y + fm.ascent + (fm.descent - fm.ascent - d.bounds.height()) / 2
        canvas.save()
        canvas.translate(x, shift.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
