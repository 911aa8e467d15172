package unnamed

import android.animation.ArgbEvaluator
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.ui.widget.indicator.LinePagerIndicator

/**
 * Text titles for a tab strip over a ViewPager, each with an optional icon on its left, and a
 * line indicator under the selected one. Colors are resource ids, sizes sp; the title padding is
 * paddingLeft, paddingTop, paddingRight and paddingBottom in px. A title tap selects its page.
 */
class TabTitleNavigatorAdapter(
    private val titles: Array<String>,
    private val leftIcons: IntArray?,
    private var paddingLeft: Int,
    private var paddingTop: Int,
    private var paddingRight: Int,
    private var paddingBottom: Int,
    private val iconPadding: Int,
    private val indicatorOffset: Int
) : TabAdapterBase() {

    constructor(titles: Array<String>, p0: Int, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int) :
        this(titles, null, p0, p1, p2, p3, p4, p5)

    var selectedColorRes = android.R.color.black
    var normalColorRes = android.R.color.darker_gray
    var leftMargin = 0
    /** The indicator's width in dp; 0 makes it as wide as the title. */
    var lineWidth = 0f
    /** The indicator's color resource; 0 shows no indicator. */
    var lineColor = 0
    private var textSize = 16f
    private var selectedTextSize = 16f
    private var smoothScroll = true
    private var viewPager: ViewPager? = null
    private var viewPager2: ViewPager2? = null
    private var lineHeight = 2f
    private val badges = HashMap<String, Int>()

    override fun getCount(): Int = titles.size

    override fun getTitleView(context: Context, index: Int): TabTitleView = TitleView(context).apply {
        text = badges[titles[index]]?.takeIf { it > 0 }?.let { "${titles[index]} $it" } ?: titles[index]
        val adapter = this@TabTitleNavigatorAdapter
        setPadding(adapter.paddingLeft, adapter.paddingTop, adapter.paddingRight, adapter.paddingBottom)
        setCompoundDrawablesWithIntrinsicBounds(leftIcons?.getOrNull(index) ?: 0, 0, 0, 0)
        compoundDrawablePadding = iconPadding
        setOnClickListener {
            viewPager?.setCurrentItem(index, smoothScroll)
            viewPager2?.setCurrentItem(index, smoothScroll)
        }
    }

    override fun getIndicator(context: Context): PagerIndicator? {
        if (lineColor == 0) return null
        return LinePagerIndicator(context).apply {
            mode = if (this@TabTitleNavigatorAdapter.lineWidth > 0) 2 else 0
            lineWidth = UiUtils.dpToPx(this@TabTitleNavigatorAdapter.lineWidth)
            lineHeight = UiUtils.dpToPx(this@TabTitleNavigatorAdapter.lineHeight)
            yOffset = indicatorOffset.toFloat()
            setColorRes(lineColor)
        }
    }

    fun setSelectedColor(colorRes: Int) {
        selectedColorRes = colorRes
    }

    fun setNormalColor(colorRes: Int) {
        normalColorRes = colorRes
    }

    fun setTextSize(size: Float) {
        textSize = size
    }

    fun setSelectedTextSize(size: Float) {
        selectedTextSize = size
    }

    /** Kept for the callers' sake: titles change color and size at once. */
    fun setAnimDuration(duration: Float) {
    }

    /** Whether a title tap scrolls the pager to its page or jumps there. */
    fun setFollowTouch(follow: Boolean) {
        smoothScroll = follow
    }

    fun bindViewPager(pager: ViewPager) {
        viewPager = pager
    }

    fun bindViewPager(pager: ViewPager2) {
        viewPager2 = pager
    }

    /** The title padding in px: left, top, right, bottom. */
    fun setTitlePadding(left: Int, top: Int, right: Int, bottom: Int) {
        paddingLeft = left
        paddingTop = top
        paddingRight = right
        paddingBottom = bottom
    }

    /** false hides the indicator (as a lineColor of 0 does). */
    fun setShowIndicator(show: Boolean) {
        if (!show) lineColor = 0
    }

    /** The indicator's height in dp. */
    fun setIndicatorHeight(height: Float) {
        lineHeight = height
    }

    /** Shows count after the title of that name (nothing for 0). */
    fun setBadgeCount(title: String, count: Int) {
        badges[title] = count
        initTabs()
    }

    fun unbindViewPager() {
        viewPager = null
    }

    fun release() = unbindViewPager()

    fun notifyDataSetChanged() = initTabs()

    /** Replaces one title's text and left icon (0 for none). */
    fun updateTitle(index: Int, text: String, iconRes: Int) {
        if (index !in titles.indices) return
        titles[index] = text
        leftIcons?.let { if (index in it.indices) it[index] = iconRes }
        initTabs()
    }

    private inner class TitleView(context: Context) : AppCompatTextView(context), TabTitleView {
        private val evaluator = ArgbEvaluator()
        private val selected get() = ContextCompat.getColor(context, selectedColorRes)
        private val normal get() = ContextCompat.getColor(context, normalColorRes)
        /** The adapter's size in sp (a bare textSize here is the view's own, in px). */
        private val normalTextSize get() = this@TabTitleNavigatorAdapter.textSize

        init {
            gravity = Gravity.CENTER
            show(normal, normalTextSize)
        }

        override fun onSelected(index: Int, totalCount: Int) = show(selected, selectedTextSize)

        override fun onDeselected(index: Int, totalCount: Int) = show(normal, normalTextSize)

        private fun show(color: Int, sp: Float) {
            setTextColor(color)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
        }

        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
            setTextColor(evaluator.evaluate(leavePercent, selected, normal) as Int)
        }

        override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
            setTextColor(evaluator.evaluate(enterPercent, normal, selected) as Int)
        }
    }
}
