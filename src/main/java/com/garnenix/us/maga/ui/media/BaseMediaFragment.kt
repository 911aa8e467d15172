package com.garnenix.us.maga.ui.media

import com.garnenix.us.maga.api.entity.Media
import com.garnenix.us.maga.app.BaseMagaFragment
import com.jude.swipbackhelper.DragZoomLayout
import com.jude.swipbackhelper.ZoomLayout
import com.jude.swipbackhelper.Utils

/**
 * Base Fragment for handling basic functionality of media content viewing
 *
 * This class provides the following features:
 * 1. Media drag and zoom of fragment.
 * 2. Media drag and dismiss when holding media up or down.
 *
 * @see BaseMagaFragment
 *
 */
open class BaseMediaFragment : BaseMagaFragment() {

    /**
     * Host activity is notified through showDragView only when the context is a MediaActivity, so
     * other hosts see no drag-view changes.
     */
    val transformListener = object : ZoomLayout.OnTransformListener {
        override fun onTransformStarted(status: ZoomLayout.Status) {
            if (status === ZoomLayout.Status.STATE_IN) {
                this@BaseMediaFragment.showEnterView()
            } else if (status === ZoomLayout.Status.STATE_OUT) {
                this@BaseMediaFragment.hideOutView()
            }
        }

        // Unlike onTransformStarted(), a STATE_OUT here finishes the host activity instead of only
        // hiding the drag view.
        override fun onTransformCompleted(status: ZoomLayout.Status) {
            if (status === ZoomLayout.Status.STATE_OUT) {
                activity?.finish()
            }
            if (status === ZoomLayout.Status.STATE_IN) {
                this@BaseMediaFragment.showEnterView()
            }
        }
    }

    val dragListener = object : DragZoomLayout.DragListener {
        override fun onRestored() {
            onDragged(isDrag = false)
            this@BaseMediaFragment.showEnterView()
        }

        override fun onDragging() {
            onDragged(isDrag = true)
            this@BaseMediaFragment.hideOutView()
        }
    }

    /**
     * Subclasses may override these two hooks; the default does nothing unless the context is a
     * MediaActivity.
     */
    open fun showEnterView() {
        (context as? MediaActivity)?.showDragView(true)
    }

    open fun hideOutView() {
        (context as? MediaActivity)?.showDragView(false)
    }

    open fun onBackPress() {}

    open fun transformPageIn() {}

    fun onEnterInStarted(media: Media, status: ZoomLayout.Status) {
        val isFullscreen = activity is MediaActivity
    }

    fun onEnterInCompleted(media: Media) {
        val isFullscreen = activity is MediaActivity
    }

    /**
     * No-op unless the host activity is a MediaActivity; the Utils call runs before the activity's own
     * onDragged is told.
     */
    fun onDragged(isDrag: Boolean) {
        activity?.let {
            if (it is MediaActivity) {
                if (isDrag) {
                    Utils.convertActivityToTranslucent(it) {}
                } else {
                    Utils.convertActivityFromTranslucent(it)
                }
                it.onDragged(isDrag)
            }
        }
    }
}
