/*
 * An EditText that passes each constructor straight to EmojiAppCompatEditText and adds no
 * behavior; FrodoLayoutFactory uses the two-argument one.
 */
package cn.melbezo.frodo.app.view

import android.content.Context
import android.util.AttributeSet
import androidx.emoji.widget.EmojiAppCompatEditText

class FrodoEditText : EmojiAppCompatEditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet?) : super(context, attr)

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attr,
        defStyleAttr
    )
}
