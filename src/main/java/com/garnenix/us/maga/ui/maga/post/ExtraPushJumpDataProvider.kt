/*
 * Fetches the PushJumpData intent extra under the key each time it is invoked; a missing intent, a
 * missing key or a value of another type yields the default.
 */
package com.garnenix.us.maga.ui.maga.post

import android.app.Activity
import com.garnenix.us.maga.ui.message.entity.PushJumpData

class ExtraPushJumpDataProvider(private val activity: Activity, private val key: String, private val defaultValue: Any?): () -> Any? {
    override fun invoke(): Any? {
        val extras = activity.intent?.extras
        val value = extras?.get(key)
        return if (value !is PushJumpData) defaultValue else value
    }

}
