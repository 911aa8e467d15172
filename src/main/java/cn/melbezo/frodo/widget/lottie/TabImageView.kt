package cn.melbezo.frodo.widget.lottie

import android.content.Context
import android.util.AttributeSet

/**
 * The icon of a bottom-bar tab: its image, or its Lottie animation.
 */
class TabImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SafeLottieView(context, attrs, defStyleAttr)
