/*
 * Runnable wrapper so showBottomSelect can be posted with a delay.
 */
package com.garnenix.us.maga.ui.publish

class ShowBottomSelectRunnable(private val activity: PublishActivity) : Runnable {

    override fun run() {
        activity.showBottomSelect()
    }

}
