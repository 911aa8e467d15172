/*
 * Thin accessors for the SharedPreferences named xc_lite_auth, fetched from PreferenceStore on
 * every access.
 */
package unnamed

import android.content.SharedPreferences

object LiteAuthPreferences {

    val litePreference: SharedPreferences
        get() = PreferenceStore.get("xc_lite_auth")

    fun getString(key: String, default: String?): String? {
        return litePreference.getString(key, default)
    }

    fun getInt(key: String, default: Int): Int {
        return litePreference.getInt(key, default)
    }

    fun edit(): SharedPreferences.Editor = litePreference.edit()

    /**
     * A null value removes the key, so a later getString returns the caller's default; the write
     * is applied asynchronously.
     */
    fun setString(key: String, value: String?) {
        litePreference.edit().apply {
            if (value != null) {
                putString(key, value)
            } else {
                remove(key)
            }
        }.apply()
    }

}
