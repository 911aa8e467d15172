/*
 * Runnable that restores swiping on the activity's root ViewPager2 after a throttle pause.
 */
package com.garnenix.us.maga.ui.maga.post

/**
 * 重新允许 ViewPager 响应用户滑动
 */
class ReenableInputTask(private val activity: PostSlideDetailActivity) : Runnable {

    override fun run() {
        activity.binding.rootViewPager.isUserInputEnabled = true
    }
}
