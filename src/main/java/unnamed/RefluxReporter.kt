package unnamed

import android.content.SharedPreferences
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.analytic.reporter.AppCommonReport

/**
 * Reports the user's return to the app (the "reflux" event) once per stay in the foreground: the
 * flag reflux_report_call, which ForegroundHelper clears when an activity is created and when
 * the app goes to the background, is set once the event is reported.
 */
object RefluxReporter {

    fun getRefluxPreferences(): SharedPreferences = UiUtils.getPreferences(MagaSharedPreferences.HasReportReflux)

    fun checkAndReport() {
        val preferences = getRefluxPreferences()
        if (preferences.getBoolean("reflux_report_call", false)) return
        preferences.edit().putBoolean("reflux_report_call", true).apply()
        AppCommonReport.reportEvent("reflux", "report", null, null)
    }
}
