package unnamed

import android.text.TextUtils

object UrlParamAppender {
    fun appendParam(url: String, param: String, value: String): String {
        if (TextUtils.isEmpty(url)) {
            return url
        }
        // Param and value are joined as given, without URL encoding; "a?x=1" plus b and 2 gives
        // "a?x=1&b=2".
        val newParam = "$param=$value"
        return if (url.endsWith("?")) {
            // If the url already ends with '?', directly add the new parameter
            url + newParam
        } else {
            // Otherwise join with '&' if the url already has a query, or start one with '?'
            url + (if (url.contains("?")) "&" else "?") + newParam
        }
    }
}
