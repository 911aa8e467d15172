/*
 * Puts the member given at construction into the Intent's "__intent_data" extra when invoked.
 */
package com.garnenix.us.maga.ui.tabs

import android.content.Intent

import com.garnenix.us.maga.api.entity.Member

class TabMeMemberIntent(private val member: Member) : Function1<Intent, Unit> {
    override fun invoke(value: Intent) {
        value.putExtra("__intent_data", member)
    }
}
