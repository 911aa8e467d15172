/*
 * Resets the fragment's autoPositionDispatcher and marks its scroll state idle. It does this only
 * while the fragment is visible; otherwise nothing happens.
 */
package com.garnenix.us.maga.ui.maga.post

class ResetPositionIfVisibleAction(private val fragment: PostDetailFragment) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            if (isVisible) {
                autoPositionDispatcher.resetPosition()
                autoPositionDispatcher.updateScrollStateIDLE()
            }
        }
    }
}
