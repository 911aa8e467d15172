package unnamed

import android.app.ContextProvider

/**
 * Marketing events of the gender and age picker (UserInfoAnalyticActivity): one per answer, and
 * one when an adult man answered. They go out through the app's marketing event log.
 */
object UserProfileEvents {
    fun reportAgeUnder18() = log("Age_Under18")
    fun reportAge18To24() = log("Age_18_24")
    fun reportAge25To34() = log("Age_25_34")
    fun reportAge35To44() = log("Age_35_44")
    fun reportAge45To60() = log("Age_45_60")
    fun reportAgeOver60() = log("Age_Over60")
    fun reportMale() = log("Gender_Male")
    fun reportFemale() = log("Gender_Female")
    fun reportManAbove18() = log("Male_Above18")

    private fun log(event: String) = EventLogger.getInstance().logEvent(ContextProvider.get(), event)
}
