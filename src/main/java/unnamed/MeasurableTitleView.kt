package unnamed

/**
 * A tab title that reports the bounds of its content, so the indicator can be sized to the
 * content rather than to the whole tab.
 */
interface MeasurableTitleView : TabTitleView {
    fun getContentLeft(): Int

    fun getContentTop(): Int

    fun getContentRight(): Int

    fun getContentBottom(): Int
}
