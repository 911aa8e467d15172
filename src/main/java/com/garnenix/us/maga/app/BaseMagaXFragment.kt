/*
 * Base AndroidX fragment that treats resume as visible and pause as hidden. It sends each change
 * to registered listeners, reports visible pages and logs both changes. Status bar setup and reset
 * work as in the other base fragment.
 */
package com.garnenix.us.maga.app

import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.getSimpleClassName
import unnamed.Logger
import unnamed.FragmentVisibilityListener
import unnamed.StatusBarConfig
import unnamed.StatusBarHelper
import java.util.ArrayList

open class BaseMagaXFragment : Fragment() {

    /**
     * Listeners are never removed here, and the same listener added twice is called twice.
     */
    private val mListener = ArrayList<FragmentVisibilityListener>()

    open fun isRefreshable(): Boolean {
        // True only while the lifecycle is RESUMED, the same span during which pageObserver last
        // reported visible.
        return lifecycle.currentState == Lifecycle.State.RESUMED
    }

    fun addOnVisibilityChangedListener(listener: FragmentVisibilityListener) {
        mListener.add(listener)
    }

    open fun isDestroyed(): Boolean {
        return lifecycle.currentState == Lifecycle.State.DESTROYED
    }

    override fun onDestroy() {
        StatusBarHelper.reset(this, true)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        pageObserver(false)
    }

    override fun onResume() {
        super.onResume()
        pageObserver(true)

    }

    @CallSuper
    open fun pageObserver(visible: Boolean) {
        mListener.forEach {
            it.onFragmentVisibilityChanged(visible)
        }
        if (visible) {
            AppCommonReport.recordFragment(activity, this)
        }
        Logger.log(getSimpleClassName(this), "pageObserver=$visible")
    }

    fun setupStatusBar(call: (StatusBarConfig) -> Unit) {
        // Skipped while the fragment has no activity.
        if (activity != null) {
            StatusBarHelper.with(this).apply {
                setLightStatusBar(true)
                setFullScreenEnabled(true)
                setConfigListener(call)
                commit()
            }
        }
    }
}
