package unnamed

/**
 * One entry of the region list, e.g. "United States +1".
 */
class RegionItem {
    @JvmField
    var name: String? = null

    override fun toString(): String = name ?: ""
}
