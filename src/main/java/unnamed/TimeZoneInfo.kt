package unnamed

import java.util.TimeZone

/**
 * The device's time zone, as requests carry it (its id, e.g. "America/New_York").
 */
object TimeZoneInfo {

    @JvmStatic
    fun current(): String = TimeZone.getDefault().id
}
