/*
 * Puts the member into an intent under the "__intent_data" key, for use as an intent-building
 * callback.
 */
package com.garnenix.us.maga.ui.maga.post

import android.content.Intent
import com.garnenix.us.maga.api.entity.Member

class PutMemberExtra  (private val member: Member) : (Intent) -> Unit {
    override fun invoke(i: Intent) {
        i.putExtra("__intent_data", member)
    }
}
