/*
 * Turns a timestamp, or the current time when none is given, into a GmtDate by reading each field
 * from a GMT calendar in the root locale.
 */
package unnamed

import io.ktor.util.date.Month
import io.ktor.util.date.WeekDay
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object GmtDates {
    @JvmField
    val GMT: TimeZone = TimeZone.getTimeZone("GMT")

    @JvmStatic
    fun currentGmtDate(timeStamp: Long? = null): GmtDate {
        val calendar = Calendar.getInstance(GMT, Locale.ROOT)!!
        return calendar.toGmtDate(timeStamp)
    }

    @JvmStatic
    fun Calendar.toGmtDate(timeStamp: Long?): GmtDate {
        if (timeStamp != null) timeInMillis = timeStamp
        val second = get(Calendar.SECOND)
        val minute = get(Calendar.MINUTE)
        val hour = get(Calendar.HOUR_OF_DAY)
        // Calendar counts Sunday as 1 and Monday as 2, so (d + 5) % 7 maps Monday to 0 and Sunday
        // to 6 for WeekDay.from.
        val dayOfWeek = WeekDay.from((get(Calendar.DAY_OF_WEEK) + 7 - Calendar.MONDAY) % 7)
        val dayOfMonth = get(Calendar.DAY_OF_MONTH)
        val dayOfYear = get(Calendar.DAY_OF_YEAR)
        // Calendar.MONTH is zero-based, with January as 0.
        val month = Month.from(get(Calendar.MONTH))
        val year = get(Calendar.YEAR)
        return GmtDate(second, minute, hour, dayOfWeek, dayOfMonth, dayOfYear, month, year, timeInMillis)
    }
}
