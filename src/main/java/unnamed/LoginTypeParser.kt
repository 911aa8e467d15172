package unnamed

/**
 * Picks the login buttons of the config's two rows (login_up_type_list, login_down_type_list)
 * that a login view can show.
 */
object LoginTypeParser {

    private val SHOWN = setOf("google", "facebook", "phone", "email")

    /**
     * Null when the config has no such list; otherwise its entries of a known type, in order.
     */
    fun parseUpTypes(types: List<DisplayInfo>?): ArrayList<DisplayInfo>? = parse(types)

    fun parseDownTypes(types: List<DisplayInfo>?): ArrayList<DisplayInfo>? = parse(types)

    private fun parse(types: List<DisplayInfo>?): ArrayList<DisplayInfo>? =
        types?.filterTo(ArrayList()) { it.type in SHOWN }
}
