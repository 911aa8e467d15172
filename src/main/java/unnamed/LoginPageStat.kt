package unnamed

import com.garnenix.us.maga.analytic.reporter.AppCommonReport

/**
 * Statistics of the login sheet.
 */
object LoginPageStat {
    /**
     * One "expose" event each time the sheet opens, with the place it was opened from.
     */
    fun reportShow(from: String) {
        AppCommonReport.reportEvent("expose", "login", "login-entrance", mapOf("from" to from))
    }
}
