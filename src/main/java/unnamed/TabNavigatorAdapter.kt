/*
 * Supplies tab titles and a line indicator for a tab strip built from IndexTabItem entries, and
 * switches a ViewPager2 page when a tab is clicked. Clicks only take effect after setViewPager has
 * been called.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.config.IndexTabItem
import com.garnenix.us.maga.ui.tabs.widget.HomeTabTitleView
import com.garnenix.us.maga.ui.widget.indicator.LinePagerIndicator

import java.util.ArrayList

class TabNavigatorAdapter(
    private val mContext: Context,
    private val tabList: ArrayList<IndexTabItem>
) : TabAdapterBase() {

    private var viewPager: ViewPager2? = null

    override fun getCount(): Int = tabList.size

    override fun getTitleView(context: Context, index: Int): TabTitleView {
        val tabItem: IndexTabItem = tabList[index]

        with(HomeTabTitleView(mContext)) {
            bindTabItem(tabItem)
            // The position captured here is the page index passed to the view pager on click.
            setOnClickListener { onTabClicked(index, it) }
            return this
        }
    }

    override fun getIndicator(context: Context): PagerIndicator {
        return LinePagerIndicator(mContext).apply {
            // The line is 20 dp wide and 3 dp tall with 1.5 dp rounded corners.
            mode = 2
            lineWidth = UiUtils.dpToPx(20F)
            lineHeight = UiUtils.dpToPx(3F)
            setRoundRadius(UiUtils.dpToPx(1.5F))
            setColorInt(getIndicatorColor())
        }
    }

    @ColorInt
    fun getIndicatorColor(): Int {
        val defaultColor = ContextCompat.getColor(mContext, R.color.teaBlack400)
        if (tabList.isEmpty()) return defaultColor

        val firstColor = tabList[0]
        val lineColor = firstColor.lineColor

        return if (lineColor.isNullOrEmpty()) {
            defaultColor
        } else {
            Color.parseColor(lineColor)
        }
    }

    fun setViewPager(viewpager: ViewPager2) {
        viewPager = viewpager
    }

    private fun onTabClicked(index: Int, view: View) {
        // Passing false jumps straight to the page without a smooth scroll.
        viewPager?.setCurrentItem(index, false)
    }
}
