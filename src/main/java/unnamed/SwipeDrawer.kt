package unnamed

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

/**
 * Darkens the part of the window that a swipe has uncovered, less as the content moves away.
 */
class SwipeDrawer(activity: Activity) {

    private val paint = Paint().apply { color = Color.BLACK }

    fun draw(canvas: Canvas, layout: View, orientation: Int, moved: Float, alpha: Float) {
        if (moved == 0f) {
            return
        }
        paint.alpha = (alpha.coerceIn(0f, 1f) * 255).toInt()
        val w = layout.width.toFloat()
        val h = layout.height.toFloat()
        when {
            orientation == 1 && moved > 0 -> canvas.drawRect(0f, 0f, w, moved, paint)
            orientation == 1 -> canvas.drawRect(0f, h + moved, w, h, paint)
            moved > 0 -> canvas.drawRect(0f, 0f, moved, h, paint)
            else -> canvas.drawRect(w + moved, 0f, w, h, paint)
        }
    }
}
