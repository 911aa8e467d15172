package unnamed

import android.view.Window

object WebUrlHelper {
    /** The address an outside page is loaded from: the page's own, untouched. */
    fun buildUrl(window: Window?, url: String?): String? = url
}
