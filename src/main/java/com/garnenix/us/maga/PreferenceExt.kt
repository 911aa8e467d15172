/*
 * Read and write single values in a chosen preferences store obtained from UiUtils.getPreferences;
 * writes use apply, so they return at once and are saved asynchronously. getBooleanPref reads the
 * Usage store unless told otherwise.
 */
package com.garnenix.us.maga

fun String.getBooleanPref(
    defaultValue: Boolean = false,
    type: MagaSharedPreferences = MagaSharedPreferences.Usage
): Boolean {
    return UiUtils.getPreferences(type).getBoolean(this, defaultValue)
}


fun String.getLongPref(defaultValue: Long, type: MagaSharedPreferences): Long {
    return UiUtils.getPreferences(type).getLong(this, defaultValue)
}

fun Long.putLongPref(
    key: String,
    type: MagaSharedPreferences
) {
    UiUtils.getPreferences(type).edit().putLong(key, this).apply()
}

fun Boolean.putBooleanPref(
    key: String,
    type: MagaSharedPreferences
) {
    UiUtils.getPreferences(type).edit().putBoolean(key, this).apply()
}
