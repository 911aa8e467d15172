package unnamed

import android.app.ContextProvider
import android.content.Context
import android.content.SharedPreferences

/**
 * The app's named preference stores (one file each, private to the app).
 */
object PreferenceStore {
    @JvmStatic
    fun get(name: String): SharedPreferences =
        ContextProvider.get().getSharedPreferences(name, Context.MODE_PRIVATE)
}
