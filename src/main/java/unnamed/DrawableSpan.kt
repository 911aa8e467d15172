package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan
import androidx.core.content.ContextCompat

/**
 * Draws a drawable in place of the text it covers, at the text's height, centred on the line,
 * with space kept around it by the margins.
 */
class DrawableSpan(context: Context, drawableRes: Int) : ReplacementSpan() {

    private val drawable: Drawable? = ContextCompat.getDrawable(context, drawableRes)
    private var marginLeft = 0
    private var marginTop = 0
    private var marginRight = 0
    private var marginBottom = 0

    fun setMargins(left: Int, top: Int, right: Int, bottom: Int) {
        marginLeft = left
        marginTop = top
        marginRight = right
        marginBottom = bottom
    }

    private fun size(paint: Paint): Pair<Int, Int> {
        val d = drawable ?: return 0 to 0
        val fm = paint.fontMetricsInt
        val height = (fm.descent - fm.ascent - marginTop - marginBottom).coerceAtLeast(1)
        val width = if (d.intrinsicHeight > 0) d.intrinsicWidth * height / d.intrinsicHeight else height
        return width to height
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (fm != null) {
            paint.getFontMetricsInt(fm)
        }
        return marginLeft + size(paint).first + marginRight
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val d = drawable ?: return
        val (width, height) = size(paint)
        val fm = paint.fontMetricsInt
        val lineTop = y + fm.ascent
        val lineHeight = fm.descent - fm.ascent
        val left = (x + marginLeft).toInt()
        val drawTop = lineTop + (lineHeight - height) / 2
        d.setBounds(left, drawTop, left + width, drawTop + height)
        d.draw(canvas)
    }
}
