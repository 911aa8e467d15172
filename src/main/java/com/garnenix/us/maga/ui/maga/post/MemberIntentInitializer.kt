/*
 * Stores the member in an Intent under the extra key "__intent_data", where the receiving screen
 * can read it.
 */
package com.garnenix.us.maga.ui.maga.post

import android.content.Intent
import com.garnenix.us.maga.api.entity.Member

class MemberIntentInitializer(private val member: Member) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra(
                "__intent_data",
                member
        )
    }
}
