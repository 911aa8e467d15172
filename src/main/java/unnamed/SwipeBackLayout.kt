package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Holds an activity's content and lets it be dragged away: horizontally (orientation 0) or
 * vertically (1), from the edge only or from anywhere, in one direction (right or down by
 * default), or in both with the variable mode. Released past the sensitivity share of the size (or
 * flung), the swipe listener runs (finishing the activity when none is set); otherwise the
 * content springs back.
 */
class SwipeBackLayout(context: Context) : FrameLayout(context) {

    private var orientation = 0
    private var direction = 1
    private var variable = false
    private var edgeOnly = true
    private var edgePercent = 0.1f
    private var sensitivity = 0.3f
    private var scrimAlpha = 0.6f
    private var gestureEnabled = true
    private var drawer: SwipeDrawer? = null
    private var listener: (() -> Unit)? = null
    private var activity: Activity? = null

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragging = false
    private var offset = 0f

    fun setSwipeOrientation(orientation: Int) = apply { this.orientation = orientation }

    /**
     * 1 dismisses towards the right (or down), -1 towards the left (or up).
     */
    fun setDirection(direction: Int) = apply { this.direction = if (direction < 0) -1 else 1 }

    fun setSwipModeVariable(variable: Boolean) = apply { this.variable = variable }

    fun setEdgeOnly(edgeOnly: Boolean) = apply { this.edgeOnly = edgeOnly }

    fun setEdgePercent(percent: Float) = apply {
        edgePercent = percent
        edgeOnly = percent < 1f
    }

    fun setSwipeSensitivity(sensitivity: Float) = apply { this.sensitivity = sensitivity }

    fun setScrimAlpha(alpha: Float) = apply { scrimAlpha = alpha }

    fun setTouchEnabled(enabled: Boolean) = apply { gestureEnabled = enabled }

    fun setEnableGesture(enabled: Boolean) = apply { gestureEnabled = enabled }

    fun setSwipeBackEnable(enabled: Boolean) = apply { gestureEnabled = enabled }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        gestureEnabled = enabled
    }

    fun setDrawer(drawer: SwipeDrawer?) {
        this.drawer = drawer
        setWillNotDraw(drawer == null)
    }

    fun setSwipeListener(listener: (() -> Unit)?) {
        this.listener = listener
    }

    /**
     * Moves the activity's content into this layout; once per activity, after setContentView.
     */
    fun attachTo(activity: Activity) {
        if (this.activity != null) {
            return
        }
        this.activity = activity
        val decor = activity.window?.decorView as? ViewGroup ?: return
        val content = decor.getChildAt(0) ?: return
        decor.removeView(content)
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        decor.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun detach() {
        activity = null
        listener = null
    }

    private fun size(): Int = if (orientation == 1) height else width

    private fun position(ev: MotionEvent): Float = if (orientation == 1) ev.y else ev.x

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!gestureEnabled || childCount == 0) {
            return false
        }
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val start = if (orientation == 1) downY else downX
                val fromEdge = !edgeOnly || start <= size() * edgePercent ||
                    (variable && start >= size() * (1 - edgePercent))
                val along = if (orientation == 1) ev.y - downY else ev.x - downX
                val across = if (orientation == 1) ev.x - downX else ev.y - downY
                val forward = along * direction > 0 || variable
                if (fromEdge && forward && abs(along) > touchSlop && abs(along) > abs(across) * 2) {
                    dragging = true
                }
            }
        }
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!gestureEnabled || childCount == 0) {
            return false
        }
        val start = if (orientation == 1) downY else downX
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_MOVE -> {
                if (!onInterceptTouchEvent(ev)) return true
                val moved = position(ev) - start
                offset = if (variable || moved * direction > 0) moved else 0f
                moveContent(offset)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging && abs(offset) >= size() * sensitivity && ev.actionMasked == MotionEvent.ACTION_UP) {
                    moveContent(if (offset >= 0) size().toFloat() else -size().toFloat())
                    swiped()
                } else {
                    moveContent(0f)
                }
                dragging = false
                offset = 0f
            }
        }
        return true
    }

    private fun moveContent(offset: Float) {
        val content: View = getChildAt(0) ?: return
        if (orientation == 1) content.translationY = offset else content.translationX = offset
        invalidate()
    }

    private fun swiped() {
        val l = listener
        if (l != null) {
            l.invoke()
        } else {
            activity?.finish()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        val content = getChildAt(0)
        if (content != null && drawer != null) {
            val moved = if (orientation == 1) content.translationY else content.translationX
            val progress = if (size() > 0) abs(moved) / size() else 0f
            drawer?.draw(canvas, this, orientation, moved, scrimAlpha * (1 - progress))
        }
        super.dispatchDraw(canvas)
    }
}
