/*
 * Resets the auto-play dispatcher's position, then forces a recalculation from that reset state.
 */
package com.garnenix.us.maga.ui.maga.post

class ResetPositionAction(private val activity: PostDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.autoPositionDispatcher.resetPosition()
        activity.autoPositionDispatcher.reCalculate(true)
    }
}
