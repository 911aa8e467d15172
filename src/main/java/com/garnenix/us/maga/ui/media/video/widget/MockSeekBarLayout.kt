package com.garnenix.us.maga.ui.media.video.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The frame around the full-screen video's seek bar (full_screen_video_view's seekBarLayout).
 */
class MockSeekBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
