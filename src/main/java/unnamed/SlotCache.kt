package unnamed

/**
 * The AppLovin slot ids kept for a forced reload (AppLovinAdManager.uploadSlots): the first
 * non-empty list is kept for the process. Each AdShopManager registers itself here under its
 * place id (managers).
 */
class SlotCache private constructor() {
    private val slots = ArrayList<String>()

    @JvmField
    val managers = HashMap<String?, AdShopManager>()

    fun hasSlots(): Boolean = slots.isNotEmpty()

    fun cache(ids: List<String>) {
        slots.clear()
        slots.addAll(ids)
    }

    fun slots(): List<String> = ArrayList(slots)

    companion object {
        private val instance = SlotCache()

        @JvmStatic
        fun get(): SlotCache = instance

        @JvmStatic
        fun getInstance(): SlotCache = instance
    }
}
