package cn.melbezo.frodo.widget.lottie

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A bottom-bar tab: its icon and label stacked; selecting the tab selects them too.
 */
class TabItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }
}
