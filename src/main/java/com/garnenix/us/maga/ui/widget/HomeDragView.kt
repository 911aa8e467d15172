/*
 * Floating layer for the home screen that holds a draggable refresh icon and an entry image that
 * slides aside. A ViewDragHelper lets the user drag only the refresh icon. On release the icon
 * snaps to the left or right edge, may be moved clear of the entry image, and its left offset and
 * bottom distance are written to preferences, which initRefreshIconLayout reads back when the view
 * is next built. Taps and flings on the entry image go through a GestureDetector that plays
 * slide-out or slide-in animator sets, and the field state records where the image is. While the
 * image rests, a delayed handler message slides it out after five seconds, and tapping the icon
 * spins its core and notifies the listener.
 */
package com.garnenix.us.maga.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper
import com.bumptech.glide.Glide
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.LayoutHomeDragViewBinding
import com.garnenix.us.maga.floatDpToPx
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.widget.login.LoginGuideView
import com.garnenix.us.maga.util.CommonUIUtils
import unnamed.HandlerWrapper
import unnamed.HomeTopEntryConfig

class HomeDragView : FrameLayout {

    private var binding: LayoutHomeDragViewBinding

    private var dragHelper: ViewDragHelper? = null
    private var autoHideHandler: HandlerWrapper? = null
    /**
     * Distance in pixels from the bottom that a released icon is kept above, because
     * onViewReleased treats height - bottomLimit as the lowest allowed bottom edge. Example: with
     * height 2000 and bottomLimit 200, a 100px icon can rest no lower than top 1700.
     */
    var bottomLimit = 0

    // 动画相关
    private var rotateAnimator: ObjectAnimator? = null
    /**
     * Both sets are built in init and rebuilt by slideOut or slideIn if null; each one animates
     * imgActivity's translationX and alpha together over 140ms.
     */
    private var slideOutSet: AnimatorSet? = null
    private var slideInSet: AnimatorSet? = null

    // 拖动状态
    private var state: Int = DragState.defaultState

    /**
     * Values for state: defaultState means the entry image is at rest, visibleState means it has
     * finished sliding out by translateDistance at 0.6 alpha, and hiddenState is set while either
     * slide runs. Flings, taps and the auto-hide timer only act in defaultState or visibleState,
     * so input during an animation is ignored.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class DragState {
        companion object {
            var defaultState = 0

            var visibleState = 1

            var hiddenState = 2
        }
    }

    private var gestureDetector: GestureDetector? = null
    /**
     * Half of the screen's short side in pixels, set in initDragHelper; a released icon whose
     * centre is left of it snaps to the left edge, otherwise to the right.
     */
    private var halfScreenWidth = 0

    /**
     * Receives 0 when the refresh spin starts and 1 when the resting entry image is tapped.
     */
    private var onDragClickListener: OnDragClickListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    /**
     * Runs after the property initializers declared above it, so the objects built here are not
     * overwritten by their null defaults. The binding must be created first because every later
     * step reads it.
     */
    init {
        binding = LayoutHomeDragViewBinding.bind(
            View.inflate(
                context,
                R.layout.layout_home_drag_view, this
            )
        )
        initDragHelper()
        initClickListener()
        initRotateAnimator()
        initSlideInAnimator()
        initSlideOutAnimator()
        initGestureDetector()
        initAutoHideHandler()
        initActivityImageTouch()
        initRefreshIconLayout()
    }

    fun setOnDragClickListener(listener: OnDragClickListener?) {
        onDragClickListener = listener
    }

    /**
     * Feeds every touch on the entry image to the gesture detector and returns the detector's
     * result. Because onDown returns true, the listener claims ACTION_DOWN and keeps receiving the
     * move and up events that fling and tap detection need.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initActivityImageTouch() {
        binding.imgActivity.setOnTouchListener { _, motionEvent ->
            super.performClick()
            if (gestureDetector == null) {
                initGestureDetector()
            }
            gestureDetector!!.onTouchEvent(motionEvent)
        }
    }

    /**
     * A null config or an empty img URL hides the entry image. Otherwise Glide loads the URL into
     * it without changing its visibility, so an image hidden earlier stays hidden until
     * showEntryImage is called.
     */
    fun setImageData(entryConfig: HomeTopEntryConfig?) {
        if (entryConfig==null||TextUtils.isEmpty(entryConfig.img)){
            hideActivityImage()
        }else{
            Glide.with(context).load(entryConfig.img).into(binding.imgActivity)
            if (entryConfig.url.isNullOrEmpty())Unit
            else Unit
        }
    }

    private fun initGestureDetector() {
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(
                e1: MotionEvent,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // A negative velocityX is a leftward fling, which brings a slid-out image back. A
                // rightward fling on a resting image slides it out. Every other case, including a
                // fling during an animation, falls through to the default handler.
                return when {
                    velocityX < 0 && state == DragState.visibleState -> {
                        slideIn()
                        true
                    }
                    velocityX > 0 && state == DragState.defaultState -> {
                        slideOut()
                        true
                    }
                    else -> {
                        super.onFling(e1, e2, velocityX, velocityY)
                    }
                }
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                // A tap on a resting image reports 1 to the listener and consumes the tap. A tap
                // on a slid-out image brings it back, and a tap during an animation does nothing.
                return if (state == DragState.defaultState) {
                    onDragClickListener?.let {
                        it.onDragStateChanged(1)
                    }
                    true;
                } else {
                    if (state == DragState.visibleState) {
                        slideIn()
                    }
                    super.onSingleTapConfirmed(e)
                }
            }

            // Returning true here lets later fling and tap callbacks fire for this gesture.
            override fun onDown(e: MotionEvent): Boolean {
                return true;
            }


        })
    }

    //处理位置
    private fun initRefreshIconLayout() {
        // Restores the refresh icon from the location_left and bottom_padding pixel values saved
        // by onViewReleased. It then moves the icon to the bottom-right if its restored height
        // would overlap the band used by the entry images. This only runs when both children use
        // FrameLayout.LayoutParams.
        if (binding.imgActivity.getLayoutParams() is LayoutParams && binding.icRefresh.getLayoutParams() is LayoutParams) {
            // getSavedInt returns -1 for a missing key, so both values must be >= 0 before the
            // saved position is used.
            val savedNum: Int = getSavedInt("location_left")
            val savedBottomPadding: Int = getSavedInt("bottom_padding")
            // Bottom margins in pixels, at system display density, that bound the entry-image
            // band: 69dp and 149dp normally, and 105dp and 185dp while the login hint shows.
            var activityImageBottomMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                69f,
                Resources.getSystem().displayMetrics
            )
            var downloadImageBottomMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                149f,
                Resources.getSystem().displayMetrics
            )

            var refreshImageBottomMargin = 0f
            val activityImageLayoutParams: LayoutParams =
                binding.imgActivity.getLayoutParams() as LayoutParams
            val refreshIconLayoutParams: LayoutParams =
                binding.icRefresh.getLayoutParams() as LayoutParams

            //登录引导
            if (shouldShowLoginHint()) {
                // With the login hint, the entry image itself moves to the bottom-right corner,
                // 105dp up.
                activityImageLayoutParams.gravity = Gravity.RIGHT or Gravity.BOTTOM
                activityImageLayoutParams.setMargins(0, 0, 0, TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    105f,
                    Resources.getSystem().displayMetrics
                ).toInt())

                activityImageBottomMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    105f,
                    Resources.getSystem().displayMetrics
                )
                downloadImageBottomMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    185f,
                    Resources.getSystem().displayMetrics
                )
            }

            if (savedNum >= 0 && savedBottomPadding >= 0) {
                //登录引导
                if (shouldShowLoginHint() && savedBottomPadding in 0..36f.floatDpToPx()) {
                    refreshIconLayoutParams.gravity = Gravity.LEFT or Gravity.BOTTOM
                    refreshIconLayoutParams.setMargins(savedNum, 0, 0, 36f.floatDpToPx())

                    refreshImageBottomMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        36f,
                        Resources.getSystem().displayMetrics
                    )
                } else {
                    // Otherwise the icon goes back to the exact saved left offset and bottom
                    // distance.
                    refreshIconLayoutParams.gravity = Gravity.LEFT or Gravity.BOTTOM
                    refreshIconLayoutParams.setMargins(savedNum, 0, 0, savedBottomPadding)
                    refreshImageBottomMargin = (savedBottomPadding * 1f)
                }
            } else if (shouldShowLoginHint()) {
                // No saved position: with the login hint the icon goes to the bottom-right, 36dp
                // up; without the hint, the params from the layout file are kept.
                refreshIconLayoutParams.gravity =
                    Gravity.BOTTOM or Gravity.RIGHT //使用 Gravity.BOTTOM | Gravity.RIGHT 来在右侧对齐，并保持与底部的一定距离
                refreshIconLayoutParams.setMargins(
                    0,
                    0,
                    0,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        36f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                ) //设置底边距离
                refreshImageBottomMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    36f,
                    Resources.getSystem().displayMetrics
                )

            }
            // Adds 64dp before comparing against the entry-image band. Example at density 3
            // without the login hint: a saved bottom of 300px gives 300 + 192 = 492. That lies
            // above 207 (69dp) and below 687 (149dp + 80dp), so with a drag image configured the
            // icon moves to the bottom-right, 5dp up.
            refreshImageBottomMargin += TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                64f,
                Resources.getSystem().displayMetrics
            )

            //登录引导
            if (shouldShowLoginHint() && hasDragImage() && hasDragImage() && refreshImageBottomMargin > activityImageBottomMargin && refreshImageBottomMargin < ((TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    80f,
                    Resources.getSystem().displayMetrics
                ) + downloadImageBottomMargin)) && savedNum >= 0
            ) {
                // The same overlap while the login hint shows uses a 36dp bottom margin instead of
                // 5dp.
                refreshIconLayoutParams.gravity = Gravity.RIGHT or Gravity.BOTTOM
                refreshIconLayoutParams.setMargins(0, 0, 0, TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    36f,
                    Resources.getSystem().displayMetrics
                ).toInt())
            } else if (hasDragImage()
                && refreshImageBottomMargin > activityImageBottomMargin
                && refreshImageBottomMargin < (downloadImageBottomMargin + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    80f,
                    Resources.getSystem().displayMetrics
                ))
                && savedNum >= 0
            ) {
                refreshIconLayoutParams.gravity =
                    Gravity.BOTTOM or Gravity.RIGHT //使用 Gravity.BOTTOM | Gravity.RIGHT 来在右侧对齐，并保持与底部的一定距离
                refreshIconLayoutParams.setMargins(
                    0,
                    0,
                    0,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        5f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                ) //设置底边距离
            }

            // The icon is made visible whether or not any branch above moved it.
            binding.icRefresh.visibility = View.VISIBLE
        } else {
            // Reached only when either child lacks FrameLayout.LayoutParams; the icon's visibility
            // is then left unchanged.
            Log.d("HomeDragView", "initIcRefreshLayout: No InitIcRefreshLayout")
        }
    }

    @SuppressLint("CommitPrefEdits")
    private fun saveInt(key: String, value: Int) {
        // Positions are stored as pixel ints in the ABRrefresh preferences; apply writes them
        // asynchronously.
        UiUtils.getPreferences(MagaSharedPreferences.ABRrefresh).edit().putInt(key, value).apply()
    }

    private fun getSavedInt(key: String): Int {
        return UiUtils.getPreferences(MagaSharedPreferences.ABRrefresh).getInt(key, -1)
    }

    private fun hideActivityImage() {
        binding.imgActivity.visibility = View.GONE
    }

    private fun showActivityImage() {
        binding.imgActivity.visibility = View.VISIBLE
    }

    fun hideRefreshIcon() {
        binding.icRefresh.visibility = View.GONE
    }

    fun showRefreshIcon() {
        binding.icRefresh.visibility = View.VISIBLE
    }

    /**
     * Drives the settle started by settleCapturedViewAt. Each frame moves the icon one step, and
     * invalidate schedules the next frame until settling finishes.
     */
    override fun computeScroll() {
        super.computeScroll()
        if (dragHelper?.continueSettling(true) == true) {
            invalidate()
        }
    }

    /**
     * Hands the touch stream to ViewDragHelper once it detects a drag on the icon; until then,
     * touches go to the children.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && dragHelper?.shouldInterceptTouchEvent(event) == true) {
            return true
        }
        return false
    }

    /**
     * Every event reaches the drag helper, but true is returned only when the touch lies on the
     * refresh icon. Touches elsewhere are therefore not claimed by this view.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        this.performClick()
        return if (event != null) {
            dragHelper?.processTouchEvent(event)
            isTouchOnRefresh(event)
        } else {
            super.onTouchEvent(event)
        }
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    /**
     * Builds each ic_refresh child's bounds from x and y, which include translation, and tests the
     * event point against them. The indexed assignment calls Rect.set(left, top, right, bottom).
     */
    private fun isTouchOnRefresh(event: MotionEvent): Boolean {
        val targetRect = Rect()
        val childCount = this.childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            when (child.id) {
                R.id.ic_refresh -> {
                    targetRect[child.x.toInt(), child.y.toInt(), child.x.toInt() + child.width] =
                        child.y.toInt() + child.height
                    if (targetRect.contains(event.x.toInt(), event.y.toInt())) {
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun initAutoHideHandler() {
        // The callback receives the delayed what=0 message that scheduleAutoHide sends.
        autoHideHandler = HandlerWrapper { message -> handleAutoHideMessage(message) }
    }

    /**
     * Slides the image out only if it is still resting when the delay expires; if a slide has
     * started in the meantime, the image is left alone.
     */
    private fun handleAutoHideMessage(msg: Message): Boolean {
        if (state != DragState.defaultState) {
            return false
        }
        return slideOut()
    }

    private fun initDragHelper() {
        // Example: a short side of 1080px gives 540.
        halfScreenWidth = CommonUIUtils.getShortSide() / 2
        dragHelper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {

            // Only the refresh icon can be dragged; the entry image gets its gestures from its own
            // touch listener instead.
            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                return child === binding.icRefresh
            }

            // Both clamps return the position unchanged, so during a drag the icon can move
            // anywhere, even past the edges. Limits are applied on release.
            override fun clampViewPositionHorizontal(
                child: View,
                left: Int,
                dx: Int
            ): Int {
                return left
            }

            override fun clampViewPositionVertical(
                child: View,
                top: Int,
                dy: Int
            ): Int {
                return top
            }

            // ViewDragHelper only starts a drag along an axis whose range is positive; here each
            // range is this view's size minus the icon's.
            override fun getViewHorizontalDragRange(child: View): Int {
                return measuredWidth - child.measuredWidth
            }

            override fun getViewVerticalDragRange(child: View): Int {
                return measuredHeight - child.measuredHeight
            }

            override fun onViewReleased(
                releasedChild: View,
                xvel: Float,
                yvel: Float
            ) {
                super.onViewReleased(releasedChild, xvel, yvel)
                // y2 is the lowest bottom edge allowed for the icon.
                val y2 = height - bottomLimit
                // Picks the new top in order. A top above 0 becomes 0. A bottom below y2 is pulled
                // up to y2. In the right half with the entry image visible, an icon centred at or
                // below the image's centre drops to y2, and an icon whose bottom reaches past the
                // image's top sits just above the image. Any other top is kept. Example: height
                // 2000, bottomLimit 200 and a 100px icon released at top 1950 (bottom 2050) gives
                // 1700.
                var topNew =
                    if (releasedChild.top < 0) 0 else if (releasedChild.bottom > y2) y2 - releasedChild.height else if (releasedChild.top + releasedChild.height / 2 - binding.imgActivity.top - binding.imgActivity.height / 2 >= 0 && (releasedChild.width / 2 + releasedChild.left - halfScreenWidth) >= 0 && (binding.imgActivity.visibility == View.VISIBLE)) y2 - releasedChild.height else if (releasedChild.top - binding.imgActivity.top + releasedChild.height > 0 && (releasedChild.width / 2 + releasedChild.left - halfScreenWidth) >= 0 && (binding.imgActivity.visibility == View.VISIBLE)) binding.imgActivity.top - releasedChild.height else releasedChild.top
                //在松开手时会判断位置,从而确定图标左侧还是右侧
                if (releasedChild.width / 2 + releasedChild.left < halfScreenWidth) {
                    // Left half: settle at x 0. Right half: settle flush with the short side's
                    // right edge; for example, half 540 and icon width 120 give x 960, which is
                    // also saved as location_left.
                    dragHelper?.settleCapturedViewAt(0, topNew)
                    saveInt("location_left", 0)
                } else {
                    dragHelper?.settleCapturedViewAt(
                        halfScreenWidth * 2 - releasedChild.width,
                        topNew
                    )
                    saveInt("location_left", halfScreenWidth * 2 - releasedChild.width)
                }
                // Converts the new top into a distance from the bottom, the form
                // initRefreshIconLayout restores. For example, height 2000, topNew 1700 and icon
                // height 100 give 200.
                topNew = height - topNew - releasedChild.height
                saveInt("bottom_padding", topNew)

                // Starts the frames that computeScroll uses to run the settle.
                invalidate()
            }
        })
    }

    private fun initRotateAnimator() {
        // Spins only icRefreshCore, a full turn every 600ms at constant speed, repeating until
        // cancelled.
        rotateAnimator = ObjectAnimator.ofFloat(
            binding.icRefreshCore,
            "rotation",
            0f,
            360f
        )
        rotateAnimator?.interpolator = LinearInterpolator()
        rotateAnimator?.repeatCount = ObjectAnimator.INFINITE
        rotateAnimator?.duration = 600
        rotateAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // The listener hears 0 each time the spin starts.
                onDragClickListener?.onDragStateChanged(0)
            }
        })
    }

    private fun initSlideOutAnimator() {
        // Moves the entry image right by translateDistance while fading it to 0.6 alpha.
        val animator = ObjectAnimator.ofFloat(
            binding.imgActivity,
            "translationX",
            0f,
            translateDistance
        )
        val animator2 = ObjectAnimator.ofFloat(
            binding.imgActivity,
            "alpha",
            1f,
            0.6f
        )
        slideOutSet = AnimatorSet()
        slideOutSet?.playTogether(animator, animator2)
        slideOutSet?.interpolator = LinearInterpolator()
        slideOutSet?.duration = 140
        slideOutSet?.addListener(object : AnimatorListenerAdapter() {
            public override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // state stays hiddenState for the whole run and becomes visibleState once the
                // image has moved out.
                state = DragState.hiddenState
                refreshState()
            }

            public override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                state = DragState.visibleState
                refreshState()
            }
        })
    }

    private fun initSlideInAnimator() {
        // Reverses the slide-out, bringing the image back to zero translation and full alpha.
        val animator = ObjectAnimator.ofFloat(
            binding.imgActivity,
            "translationX",
            translateDistance,
            0f.floatDpToPx().toFloat()
        )
        val animator2 = ObjectAnimator.ofFloat(
            binding.imgActivity,
            "alpha",
            0.6f,
            1f
        )
        slideInSet = AnimatorSet()
        slideInSet?.playTogether(animator, animator2)
        slideInSet?.interpolator = LinearInterpolator()
        slideInSet?.duration = 140
        slideInSet?.addListener(object : AnimatorListenerAdapter() {
            public override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                state = DragState.hiddenState
                refreshState()
            }

            public override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The image is at rest again, so the auto-hide countdown restarts.
                state = DragState.defaultState
                refreshState()
                scheduleAutoHide()
            }
        })
    }

    private fun initClickListener() {
        val clickListener: OnClickListener = OnClickListener { view -> onRefreshClick(view) }
        binding.icRefresh.setOnClickListener(clickListener)
    }

    private fun onRefreshClick(view: View) {
        when (view.id) {
            // Starts the spin only if it is not already going; it then repeats until
            // cancelRotateAnimation.
            R.id.ic_refresh -> if ((rotateAnimator?.isStarted != true) && (rotateAnimator?.isRunning != true)) {
                rotateAnimator?.start()
            }
        }
    }

    private fun slideOut(): Boolean {
        // Rebuilds the set if it is missing, and ignores calls while it is running, so repeated
        // flings or timer messages do not restart it mid-slide.
        if (slideOutSet == null) {
            initSlideOutAnimator()
        }
        if (slideOutSet != null && slideOutSet?.isRunning != true) {
            slideOutSet?.start()
            return false
        }
        return false
    }

    private fun slideIn() {
        if (slideInSet == null) {
            initSlideInAnimator()
        }
        if (slideInSet != null && slideInSet?.isRunning != true) {
            slideInSet?.start()
        }
    }

    /**
     * Only a resting image is scheduled. Removing any pending what=0 message first means each call
     * restarts the five-second countdown instead of queueing another message.
     */
    fun scheduleAutoHide() {
        if (state != DragState.defaultState) {
            return
        }
        if (autoHideHandler == null) {
            initAutoHideHandler()
        }
        autoHideHandler?.removeMessages(0)
        autoHideHandler?.sendEmptyMessageDelayed(0, 5000L)
    }

    private fun refreshState() {
        DragState.visibleState
    }



    /**
     * No entry image configured: only the refresh icon is left.
     */
    fun showDefaultRefresh() {
        hideActivityImage()
    }

    fun showEntryImage() {
        showActivityImage()
    }

    /**
     * A new entry image starts at rest, and hides itself again after the usual delay.
     */
    fun resetEntryPosition() {
        // Cancelling ends any running slide, and its end listener may set state. The state
        // assignment therefore comes after both cancels, so the image is left at rest with a fresh
        // countdown.
        slideOutSet?.cancel()
        slideInSet?.cancel()
        binding.imgActivity.translationX = 0f
        binding.imgActivity.alpha = 1f
        state = DragState.defaultState
        scheduleAutoHide()
    }

    fun cancelRotateAnimation() {
        rotateAnimator?.cancel()
    }

    private fun hasDragImage(): Boolean {
        // True only when homeDownEntry exists and has both a non-empty url and a non-empty img.
        return if (MagaConfig.homeDownEntry == null) false else !TextUtils.isEmpty(MagaConfig.homeDownEntry?.url) && !TextUtils.isEmpty(
            MagaConfig.homeDownEntry?.img
        )

    }

    private fun shouldShowLoginHint(): Boolean {
        // The login hint applies while the stored show count is below 3 (a missing count reads as
        // 0), the user is a guest, and the login guide is not already showing.
        val shouldShowHintCount =
            UiUtils.getPreferences(MagaSharedPreferences.LoginGuide).getInt("show_login_hint_cnt", 0) < 3
        return shouldShowHintCount && AuthManager.isGuestLogin() && !LoginGuideView.isGuideShowing()
    }

    companion object {
        /**
         * The slide animation needed to translate the distance.
         */
        private val translateDistance: Float = 40f.floatDpToPx().toFloat()

        interface OnDragClickListener {
            fun onDragStateChanged(text: Int)
        }
    }
}
