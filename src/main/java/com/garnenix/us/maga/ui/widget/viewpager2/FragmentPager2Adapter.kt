package com.garnenix.us.maga.ui.widget.viewpager2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 adapter of fragments that can hand back the fragment shown at a position.
 */
abstract class FragmentPager2Adapter : FragmentStateAdapter {

    private val fragmentManager: FragmentManager

    constructor(activity: FragmentActivity) : super(activity) {
        fragmentManager = activity.supportFragmentManager
    }

    constructor(fragment: Fragment) : super(fragment) {
        fragmentManager = fragment.childFragmentManager
    }

    /**
     * Each position has its own view type, so callers can turn the type back into a position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * The fragment that FragmentStateAdapter added for this position (tag "f" + item id); a page
     * that was not created yet gets an empty, unattached fragment, which no caller's type check
     * takes for a page (the page runs its own set-up once it is created).
     */
    open fun getFragment(position: Int): Fragment {
        return fragmentManager.findFragmentByTag("f" + getItemId(position)) ?: Fragment()
    }
}
