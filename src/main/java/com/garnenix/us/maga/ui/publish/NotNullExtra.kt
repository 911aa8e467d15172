/*
 * Reads an intent extra by key as a DraftPost and falls back to the given default. When both are
 * missing it throws IllegalArgumentException with the key as message.
 */
package com.garnenix.us.maga.ui.publish

import android.app.Activity

import com.garnenix.us.maga.draft.entity.DraftPost

class NotNullExtra(private val activity: Activity, private val key: String, private val defaultValue: Any?) :
    () -> Any {

    override fun invoke(): Any {
        val extra = activity.intent?.extras?.get(key);
        return extra as? DraftPost ?: defaultValue ?: throw IllegalArgumentException(key)
    }

}
