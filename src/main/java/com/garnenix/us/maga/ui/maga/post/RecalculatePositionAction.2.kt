package com.garnenix.us.maga.ui.maga.post

class RecalculatePositionAction(private val fragment: PostDetailFragment) : () -> Unit {
    override fun invoke() {
        // Holds only the fragment, so each call reads its current autoPositionDispatcher.
        fragment.autoPositionDispatcher.reCalculate(true)
    }
}
