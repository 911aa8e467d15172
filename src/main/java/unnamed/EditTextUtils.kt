package unnamed

import android.text.InputFilter
import android.widget.EditText

object EditTextUtils {
    /**
     * Caps what can be typed at maxLength characters, keeping the field's other input filters.
     */
    fun setMaxLength(editText: EditText, maxLength: Int) {
        val others = editText.filters.filterNot { it is InputFilter.LengthFilter }
        editText.filters = (others + InputFilter.LengthFilter(maxLength)).toTypedArray()
    }
}
