/*
 * Returns the intent extra under the key when it is a Boolean, and the default when the intent,
 * key or type doesn't match.
 */
package com.garnenix.us.maga.ui.maga.post

import android.app.Activity

class ExtraBooleanProvider(private val activity: Activity, private val key: String, private val defaultValue: Any?): () -> Any? {
    override fun invoke(): Any? {
        val extras = activity.intent?.extras
        val value = extras?.get(key)
        return if (value !is Boolean) defaultValue else value
    }

}
