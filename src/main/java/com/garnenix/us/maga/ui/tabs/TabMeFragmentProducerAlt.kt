/*
 * Supplies the same fragment passed at construction on every invoke call.
 */
package com.garnenix.us.maga.ui.tabs

import androidx.fragment.app.Fragment

class TabMeFragmentProducerAlt(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
