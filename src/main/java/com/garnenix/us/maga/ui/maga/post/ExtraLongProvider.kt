/*
 * Returns the Long intent extra under the key at call time, or the given default otherwise.
 */
package com.garnenix.us.maga.ui.maga.post

import android.app.Activity

class ExtraLongProvider(private val activity: Activity, private val key: String, private val defaultValue: Any?): () -> Any? {
    override fun invoke(): Any? {
        val extras = activity.intent?.extras
        val value = extras?.get(key)
        return if (value !is Long) defaultValue else value
    }

}
