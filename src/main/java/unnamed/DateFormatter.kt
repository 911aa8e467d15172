/*
 * Turns epoch-millisecond timestamps into short relative labels, and second counts into
 * clock-style durations. formatRelativeTime and formatDayLabel both read the clock once, build
 * Calendars for now and for the target, and test them with isSameDay, isYesterday and isSameYear.
 * They then take the first branch that matches, so the order of the if-chain decides which label
 * wins. The formatter fields are shared by every call on this object and are fixed to Locale.US.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateFormatter {
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.US)
    private val monthDayFormat = SimpleDateFormat("MMM dd", Locale.US)
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.US)
    private val shortDateFormat = SimpleDateFormat("yy/MM/dd", Locale.US)
    private val friendMsgTimeFormat = SimpleDateFormat("MM月dd日 HH:mm", Locale.US)

    /**
     * Passes false, so dates from other years use the four-digit-year pattern.
     */
    fun formatTime(time: Long): String {
        return formatRelativeTime(time, false)
    }

    // less than 1min
    // this hour
    // yesterday
    // this year
    // other
    fun formatRelativeTime(time: Long, isShortYearFormat: Boolean): String {
        // A zero timestamp counts as unset and yields an empty string instead of a 1970 date.
        if (time == 0L) return ""

        // The clock is read once, so the Calendar checks and the diff below all use the same
        // instant.
        val timeMillis = System.currentTimeMillis()
        val now = Calendar.getInstance()
        now.timeInMillis = timeMillis
        val target = Calendar.getInstance()
        target.timeInMillis = time

        val isSameDay = isSameDay(now, target)
        val isYesterday = isYesterday(now, target)
        val isSameYear = isSameYear(now, target)

        val formatTime = StringBuilder("")
        if (isSameDay) {
            with(Date()) {
                setTime(time)
                // diff is negative for a same-day timestamp in the future, so it passes the 60000
                // check and also reads Just Now.
                val diff = timeMillis - time
                // Example: now 14:30:00 and target 14:29:30 give a diff of 30000, so the label is
                // Just Now; a target of 09:05 earlier that day shows 09:05.
                if (diff < 60000L) {    // less than 1min
                    formatTime.append("Just Now")
                } else if (diff < 3600000L) {   // this hour
                    val min = diff / 1000 / 60
                    formatTime.append(timeFormat.format(this))
                } else {
                    val hour = diff / 1000 / 60 / 60
                    formatTime.append(timeFormat.format(this))
                }
            }
        } else if (isYesterday) {   // yesterday
            // isYesterday is tested before isSameYear, so a target on the last day of the previous
            // year, seen on the first day of the new year, reads Yesterday and not an old-year
            // date.
            with(Date()) {
                setTime(time)
                formatTime.append("Yesterday")
            }
        } else if (isSameYear) {    // this year
            with(Date()) {
                setTime(time)
                formatTime.append(monthDayFormat.format(this))
            }
        } else {    // other
            with(Date()) {
                setTime(time)
                // The flag chooses the two-digit-year pattern yy/MM/dd instead of yyyy/MM/dd.
                if (isShortYearFormat) {
                    formatTime.append(shortDateFormat.format(this))
                } else {
                    formatTime.append(dateFormat.format(this))
                }
            }
        }
        return formatTime.toString()
    }

    /**
     * Uses the same classification as formatRelativeTime, but a same-day target always reads Today
     * with no clock time, and older years always get the four-digit-year pattern.
     */
    fun formatDayLabel(time: Long): String {
        if (time == 0L) return ""

        val timeMillis = System.currentTimeMillis()
        val now = Calendar.getInstance()
        now.timeInMillis = timeMillis
        val target = Calendar.getInstance()
        target.timeInMillis = time

        val isSameDay = isSameDay(now, target)
        val isYesterday = isYesterday(now, target)
        val isSameYear = isSameYear(now, target)

        val formatTime = StringBuilder("")
        if (isSameDay) {
            formatTime.append("Today")
        } else if (isYesterday) {   // yesterday
            with(Date()) {
                setTime(time)
                formatTime.append("Yesterday")
            }
        } else if (isSameYear) {    // this year
            with(Date()) {
                setTime(time)
                formatTime.append(monthDayFormat.format(this))
            }
        } else {    // other
            with(Date()) {
                setTime(time)
                formatTime.append(dateFormat.format(this))
            }
        }
        return formatTime.toString()
    }

    /**
     * 判断两个日期是否在同一天
     *
     * @param date1 日期1
     * @param date2 日期2
     * @return 同一天([era] [year] [dayOfYear]均相等)为`true`,否则为`false`
     */
    fun isSameDay(date1: Calendar?, date2: Calendar?): Boolean {
        // Null input throws instead of returning false, so callers must supply both calendars.
        if (date1 == null || date2 == null) {
            throw IllegalArgumentException("The dates must not be null")
        }
        return (date1.get(Calendar.ERA) == date2.get(Calendar.ERA)
                && date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR)
                && date1.get(Calendar.DAY_OF_YEAR) == date2.get(Calendar.DAY_OF_YEAR))
    }

    /**
     * 判断两个日期是否在同一年中
     *
     * @param date1 日期1
     * @param date2 日期2
     * @return 同一年([year]相等)为`true`,否则为`false`
     */
    fun isSameYear(date1: Calendar?, date2: Calendar?): Boolean {
        if (date1 == null || date2 == null) {
            throw IllegalArgumentException("The dates must not be null")
        }
        return (date1.get(Calendar.ERA) == date2.get(Calendar.ERA)
                && date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR))
    }

    /**
     * date1 is the reference day and date2 the candidate; the result is true when date2 falls on
     * the calendar day before date1.
     */
    fun isYesterday(date1: Calendar?, date2: Calendar?): Boolean {
        if (date1 == null || date2 == null) {
            throw IllegalArgumentException("The dates must not be null")
        }
        // Calendar.add changes the object it is called on, so the clone keeps date1 intact;
        // formatRelativeTime passes now to isSameYear after this call.
        val previous = date1.clone() as Calendar
        // add carries across month and year boundaries, so the first day of a year minus one day
        // lands on the last day of the previous year.
        previous.add(Calendar.DAY_OF_YEAR, -1)
        return isSameDay(previous, date2)
    }

    /**
     * Splits a count of seconds into zero-padded parts, and includes the hour part only when it is
     * non-zero. Example: 3725 gives hour 1, minute 2 and second 5, so 01:02:05; 125 gives 02:05.
     */
    fun formatDuration(time: Long): String {
        if (time < 0) return "00分00秒"
        val hour = time / 3600 % 100
        val minute = time / 60 % 60
        val second = time % 60
        val formatHour = if (hour < 10) "0$hour" else hour.toString()
        val formatMinute = if (minute < 10) "0$minute" else minute.toString()
        val formatSecond = if (second < 10) "0$second" else second.toString()
        return StringBuilder().apply {
            if (hour > 0) {
                append(formatHour)
                append(":")
            }
            if (minute >= 0) {
                append(formatMinute)
                append(":")
            }
            append(formatSecond)
        }.toString()
    }

}
