package unnamed

/**
 * Small text checks and conversions of the login and profile screens.
 */
object TextFormatter {

    /**
     * Null and null are equal; null and "" are not.
     */
    fun equal(a: String?, b: String?): Boolean = a == b

    fun isNotEmpty(text: String?): Boolean = !text.isNullOrEmpty()

    /**
     * Names and signatures as shown: surrounding blanks removed, null shown as "".
     */
    fun format(text: String?): String = text?.trim() ?: ""

    /**
     * The number of digits in a typed phone number, e.g. "555 123-4567" gives 10.
     */
    fun normalizePhone(text: CharSequence?): Int = text?.count { it.isDigit() } ?: 0

    /**
     * A phone number is valid when it holds only digits, blanks and dashes and at least 6 digits.
     * digits is the count from normalizePhone, or 0 to count them here.
     */
    fun isValidPhone(digits: Int, phone: String?): Boolean {
        if (phone.isNullOrBlank() || phone.any { !it.isDigit() && it != ' ' && it != '-' }) {
            return false
        }
        val count = if (digits > 0) digits else normalizePhone(phone)
        return count >= 6
    }

    /**
     * The region code the server takes from the prefix shown before a phone number: "+86" gives
     * "86"; null gives "".
     */
    fun toRegionCode(prefix: String?): String = prefix?.trim()?.removePrefix("+") ?: ""
}
