/*
 * Function object that returns the same captured Fragment on every invocation.
 */
package com.garnenix.us.maga.ui.maga.post

import androidx.fragment.app.Fragment

class FragmentProvider3(private val thisViewModels: Fragment) : () -> Fragment {
    override fun invoke(): Fragment= thisViewModels
}
