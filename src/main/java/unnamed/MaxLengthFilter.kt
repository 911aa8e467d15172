package unnamed

import android.text.InputFilter
import android.text.Spanned

/**
 * Caps the text at max characters; input cut at the cap shows the given message.
 */
class MaxLengthFilter(max: Int, private val message: String?) : InputFilter.LengthFilter(max) {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = super.filter(source, start, end, dest, dstart, dend)
        if (result != null && !message.isNullOrEmpty()) {
            ToastUtil.show(message)
        }
        return result
    }
}
