package com.garnenix.us.maga.ui.maga.post

class RecalculatePositionAction(private val activity: PostDetailActivity) : () -> Unit {
    override fun invoke() {
        // Passes true, the same value reCalculate gets when the input panel hides.
        activity.autoPositionDispatcher.reCalculate(true)
    }
}
