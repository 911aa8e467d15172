package unnamed

import android.app.Activity
import com.garnenix.us.maga.analytic.ui.UserInfoSelectorManager

/**
 * Handles the gender and age picker's return to the main screen: reports what was picked (-1 for
 * a page that was skipped).
 */
class SelectorResultHandler private constructor() {

    fun handle(activity: Activity) {
        EventReporter.reportActivityEvent(
            activity, "select", "userprofile", "result",
            mapOf("gender" to UserInfoSelectorManager.selectedGender, "age" to UserInfoSelectorManager.selectedAge)
        )
    }

    companion object {
        private val instance = SelectorResultHandler()

        @JvmStatic
        fun getInstance(): SelectorResultHandler = instance
    }
}
