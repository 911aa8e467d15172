/*
 * Gson model mapping "day" and "open"; the setters are private, so outside code only reads them.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class DayOpenState {
    @SerializedName("day")
    var day:Int = 0
        private set
    @SerializedName("open")
    var open:Boolean = false
        private set
}
