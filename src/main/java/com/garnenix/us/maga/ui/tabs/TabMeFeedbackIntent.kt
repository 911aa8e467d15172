/*
 * Flushes the logger, then puts the domain resolved for the current region into the "url" extra.
 */
package com.garnenix.us.maga.ui.tabs

import android.content.Intent

import unnamed.DomainResolver
import unnamed.Logger

object TabMeFeedbackIntent : Function1<Intent, Unit> {
    override fun invoke(value: Intent) {
        Logger.flush()
        value.putExtra("url", DomainResolver.resolveDomain(DomainResolver.getRegion()))
    }
}
