/*
 * Asks the auto-play dispatcher to recalculate. The dispatcher is read from the activity or
 * fragment on each call, not at construction, so the current instance is used.
 */
package com.garnenix.us.maga.ui.maga.post

import com.solvevio.common.auto.AutoPlayIdleDispatcher

class RecalculatePositionAction(private val dispatcher: () -> AutoPlayIdleDispatcher) : () -> Unit {
    constructor(activity: PostDetailActivity) : this({ activity.autoPositionDispatcher })

    constructor(fragment: PostDetailFragment) : this({ fragment.autoPositionDispatcher })

    override fun invoke() {
        dispatcher().reCalculate(true)
    }
}
