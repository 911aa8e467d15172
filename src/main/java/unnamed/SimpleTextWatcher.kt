package unnamed

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher that reports only the text's new length.
 */
abstract class SimpleTextWatcher : TextWatcher {
    abstract fun onTextLengthChanged(length: Int)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        onTextLengthChanged(s?.length ?: 0)
    }
}
