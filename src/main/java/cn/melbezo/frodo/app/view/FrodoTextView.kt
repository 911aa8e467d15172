/*
 * A TextView that passes each constructor through to EmojiAppCompatTextView unchanged;
 * FrodoLayoutFactory creates it for TextView tags while emoji support is enabled.
 */
package cn.melbezo.frodo.app.view

import android.content.Context
import android.util.AttributeSet
import androidx.emoji.widget.EmojiAppCompatTextView

class FrodoTextView : EmojiAppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet?) : super(context, attr)

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attr,
        defStyleAttr
    )
}
