/*
 * Base fragment that reports each time the page becomes visible and logs every visibility change.
 * It resets the status bar helper on destroy.
 */
package com.garnenix.us.maga.app

import cn.melsania.framework.app.BaseFragment
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.getSimpleClassName
import unnamed.Logger
import unnamed.StatusBarConfig
import unnamed.StatusBarHelper

open class BaseMagaFragment : BaseFragment() {

    override fun onDestroy() {
        StatusBarHelper.reset(this, true)
        super.onDestroy()
    }

    /**
     * Reporting happens only when visible is true; logging happens both ways.
     */
    override fun pageObserver(visible: Boolean) {
        super.pageObserver(visible)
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
