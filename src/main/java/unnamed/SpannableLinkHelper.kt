/*
 * Attaches a ClickableSpan that forwards clicks to a lambda. It styles its range with a chosen
 * color or the default link color, plus an optional underline.
 */
package unnamed

import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.annotation.ColorInt

fun Spannable.setClickableSpan(
    start: Int,
    end: Int,
    onClick: (View) -> Unit,
    @ColorInt color: Int = -1,
    flags: Int = 256,
    underline: Boolean = false,
) {
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick.invoke(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            // The base styling runs first, so the color and underline set below override it.
            super.updateDrawState(ds)
            // -1 means "use the paint's link color"
            if (color == -1) {
                ds.color = ds.linkColor
            } else {
                ds.color = color
            }
            ds.isUnderlineText = underline
        }
    }, start, end, flags)
}
