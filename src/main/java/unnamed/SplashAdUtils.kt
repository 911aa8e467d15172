package unnamed

import android.app.ContextProvider
import android.content.Context
import android.content.SharedPreferences
import java.util.Calendar

object SplashAdUtils {

    fun getPreferences(name: String): SharedPreferences =
        ContextProvider.get().getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Same calendar day in the device's time zone.
     */
    fun isSameDay(time1: Long, time2: Long): Boolean {
        val c1 = Calendar.getInstance().apply { timeInMillis = time1 }
        val c2 = Calendar.getInstance().apply { timeInMillis = time2 }
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
                c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)
    }
}
