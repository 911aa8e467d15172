/*
 * Returns the Post stored as an intent extra under the key, or the default when it is missing,
 * null or another type.
 */
package com.garnenix.us.maga.ui.maga.post

import android.app.Activity
import com.garnenix.us.maga.api.entity.Post

class ExtraPostProvider(private val activity: Activity, private val key: String, private val defaultValue: Any?): () -> Any? {
    override fun invoke(): Any? {
        val extras = activity.intent?.extras
        val value = extras?.get(key)
        return if (value !is Post) defaultValue else value
    }

}
