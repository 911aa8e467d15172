package unnamed

import com.garnenix.us.maga.analytic.reporter.AppCommonReport

/**
 * Registration events of the profile screen a new user fills in.
 */
object RegistrationStats {
    fun onRegistrationComplete() = report("complete")

    fun onMaleSelected() = report("male")

    fun onFemaleSelected() = report("female")

    private fun report(action: String) = AppCommonReport.reportEvent("registration", action, null, null)
}
