package unnamed

/**
 * Bounds of one tab title in its strip: the whole title, and its content (text or image) where the
 * title can tell it.
 */
class PositionData {
    @JvmField var left = 0
    @JvmField var top = 0
    @JvmField var right = 0
    @JvmField var bottom = 0
    @JvmField var contentLeft = 0
    @JvmField var contentTop = 0
    @JvmField var contentRight = 0
    @JvmField var contentBottom = 0

    fun width(): Int = right - left

    fun height(): Int = bottom - top

    fun centerX(): Int = left + width() / 2

    fun centerY(): Int = top + height() / 2
}
