package unnamed

/**
 * Looks up a title's bounds by position. A position before the first or after the last title gets
 * bounds shifted from the nearest one by whole title widths, so the indicator can slide past the
 * ends.
 */
object PositionDataHelper {
    @JvmStatic
    fun getPositionData(list: List<PositionData>, index: Int): PositionData {
        if (index >= 0 && index <= list.size - 1) {
            return list[index]
        }
        val result = PositionData()
        val reference: PositionData
        val offset: Int
        if (index < 0) {
            reference = list[0]
            offset = index
        } else {
            reference = list[list.size - 1]
            offset = index - list.size + 1
        }
        val shift = offset * reference.width()
        result.left = reference.left + shift
        result.top = reference.top
        result.right = reference.right + shift
        result.bottom = reference.bottom
        result.contentLeft = reference.contentLeft + shift
        result.contentTop = reference.contentTop
        result.contentRight = reference.contentRight + shift
        result.contentBottom = reference.contentBottom
        return result
    }
}
