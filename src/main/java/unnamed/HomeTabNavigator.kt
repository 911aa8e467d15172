package unnamed

import android.content.Context
import android.database.DataSetObserver
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

/**
 * The home tab strip: a row of the adapter's titles, [space] px apart, with its indicator drawn
 * over them. It follows the pager through the MagicIndicator that hosts it.
 */
class HomeTabNavigator(context: Context?) : FrameLayout(context!!), PageChangeListener {
    private val titleContainer = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private val indicatorContainer = FrameLayout(context!!)
    private var tabAdapter: TabAdapterBase? = null
    private var indicator: PagerIndicator? = null
    private val positionDataList = ArrayList<PositionData>()
    private var bottomMargin = 0
    private var space = 0
    private var currentIndex = 0

    /**
     * The titles share the strip's width equally instead of taking their own widths.
     */
    var isAdjustMode = false
    private val observer = object : DataSetObserver() {
        override fun onChanged() {
            init()
        }
    }

    fun setmIsNeedBottomMargin(margin: Int) {
        bottomMargin = margin
    }

    fun setSpace(space: Int) {
        this.space = space
    }

    var adapter: TabAdapterBase?
        get() = tabAdapter
        @JvmName("putAdapter") set(value) = setAdapter(value)

    fun setAdapter(adapter: TabAdapterBase?) {
        if (tabAdapter === adapter) return
        tabAdapter?.unregisterDataSetObserver(observer)
        tabAdapter = adapter
        adapter?.registerDataSetObserver(observer)
        init()
    }

    private fun init() {
        removeAllViews()
        titleContainer.removeAllViews()
        indicatorContainer.removeAllViews()
        val stripWidth = if (isAdjustMode) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        addView(titleContainer, LayoutParams(stripWidth, ViewGroup.LayoutParams.MATCH_PARENT).also {
            it.bottomMargin = bottomMargin
        })
        addView(indicatorContainer, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val adapter = adapter ?: return
        for (i in 0 until adapter.getCount()) {
            val title = adapter.getTitleView(context, i)
            if (title is View) {
                val lp = if (isAdjustMode) {
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                } else {
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
                if (i > 0) lp.leftMargin = space
                titleContainer.addView(title, lp)
            }
        }
        indicator = adapter.getIndicator(context)
        (indicator as? View)?.let {
            indicatorContainer.addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        if (currentIndex >= adapter.getCount()) currentIndex = 0
        onPageSelected(currentIndex)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // wrap_content (the home strip): as wide as the titles, not as the indicator's full-width layer
        if (!isAdjustMode && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            titleContainer.measure(widthMeasureSpec, heightMeasureSpec)
            super.onMeasure(MeasureSpec.makeMeasureSpec(titleContainer.measuredWidth, MeasureSpec.EXACTLY), heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        positionDataList.clear()
        for (i in 0 until titleContainer.childCount) {
            val v = titleContainer.getChildAt(i)
            val data = PositionData()
            data.left = v.left
            data.top = v.top
            data.right = v.right
            data.bottom = v.bottom
            if (v is MeasurableTitleView) {
                data.contentLeft = v.getContentLeft()
                data.contentTop = v.getContentTop()
                data.contentRight = v.getContentRight()
                data.contentBottom = v.getContentBottom()
            } else {
                data.contentLeft = data.left
                data.contentTop = data.top
                data.contentRight = data.right
                data.contentBottom = data.bottom
            }
            positionDataList.add(data)
        }
        indicator?.let {
            it.setPositionDataList(positionDataList)
            if (positionDataList.isNotEmpty()) it.onPageScrolled(currentIndex, 0f, 0)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        indicator?.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        indicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
        val count = titleContainer.childCount
        if (positionOffset > 0f && position + 1 < count) {
            (titleContainer.getChildAt(position) as? TabTitleView)?.onLeave(position, count, positionOffset, true)
            (titleContainer.getChildAt(position + 1) as? TabTitleView)?.onEnter(position + 1, count, positionOffset, true)
        }
    }

    override fun onPageSelected(position: Int) {
        currentIndex = position
        val count = titleContainer.childCount
        for (i in 0 until count) {
            val title = titleContainer.getChildAt(i) as? TabTitleView ?: continue
            if (i == position) title.onSelected(i, count) else title.onDeselected(i, count)
        }
        indicator?.onPageSelected(position)
    }

    override fun onPageReset() {
        init()
    }

    override fun onPageRefresh() {
    }
}
