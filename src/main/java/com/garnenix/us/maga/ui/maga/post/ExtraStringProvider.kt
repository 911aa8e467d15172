/*
 * Returns the String intent extra under the key, or the default if it is absent or not a String.
 */
package com.garnenix.us.maga.ui.maga.post

import android.app.Activity

class ExtraStringProvider(private val activity: Activity, private val key: String, private val defaultValue: Any?): () -> Any? {
    override fun invoke(): Any? {
        val extras = activity.intent?.extras
        val value = extras?.get(key)
        return if (value !is String) defaultValue else value
    }

}
