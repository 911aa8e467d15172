package unnamed

import android.util.AttributeSet
import android.view.View

/**
 * The emoji size a layout gives an emoji text view (the emoji library's emojiSize attribute).
 */
object EmojiAttrs {

    /** In pixels; 0 when the layout sets none. */
    @JvmStatic
    fun resolveEmojiSize(view: View, attrs: AttributeSet?): Float {
        if (attrs == null) return 0f
        val a = view.context.obtainStyledAttributes(attrs, com.vanniktech.emoji.R.styleable.EmojiTextView)
        try {
            return a.getDimension(com.vanniktech.emoji.R.styleable.EmojiTextView_emojiSize, 0f)
        } finally {
            a.recycle()
        }
    }
}
