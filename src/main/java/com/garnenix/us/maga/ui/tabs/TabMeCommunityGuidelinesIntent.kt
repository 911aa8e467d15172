/*
 * Copies the given fragment's community guidelines address into the Intent's "url" extra on each
 * call.
 */
package com.garnenix.us.maga.ui.tabs

import android.content.Intent

class TabMeCommunityGuidelinesIntent(private val tabMeFragment: TabMeFragment) : Function1<Intent, Unit> {
    override fun invoke(value: Intent) {
        value.putExtra("url", tabMeFragment.URL_COMMUNITY_GUIDELINES)
    }
}
