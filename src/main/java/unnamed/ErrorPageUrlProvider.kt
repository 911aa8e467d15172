package unnamed

import android.content.Context
import android.content.res.Configuration

/**
 * The local page a WebView shows when a page fails to load (the JS bridges' reloadPage goes back
 * from it), and whether it is to be shown in night colours.
 */
object ErrorPageUrlProvider {
    const val ERROR_PAGE = "file:///android_asset/error_page.html"

    fun resolve(context: Context): Pair<String, Boolean> {
        val night = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES
        return Pair(ERROR_PAGE, night)
    }
}
