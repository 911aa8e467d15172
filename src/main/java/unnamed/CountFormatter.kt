package unnamed

import java.util.Locale

/**
 * Short form of a count: 999 stays "999", 1_250 becomes "1.2K", 3_400_000 becomes "3.4M".
 */
object CountFormatter {
    @JvmStatic
    fun format(count: Number): String {
        val n = count.toLong()
        return when {
            n >= 1_000_000_000L -> short(n / 1_000_000_000.0) + "B"
            n >= 1_000_000L -> short(n / 1_000_000.0) + "M"
            n >= 1_000L -> short(n / 1_000.0) + "K"
            else -> n.toString()
        }
    }

    private fun short(v: Double): String {
        // One decimal, cut rather than rounded, and no trailing ".0".
        val s = String.format(Locale.US, "%.1f", Math.floor(v * 10) / 10)
        return if (s.endsWith(".0")) s.substring(0, s.length - 2) else s
    }
}
