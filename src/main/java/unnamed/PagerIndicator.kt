package unnamed

/**
 * The line under the home tab titles: follows the pager and is placed from the titles' bounds.
 */
interface PagerIndicator {
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)

    fun onPageSelected(position: Int)

    fun onPageScrollStateChanged(state: Int)

    fun setPositionDataList(dataList: List<PositionData>)
}
