/*
 * Extends the app bar's scrolling behaviour so the scrolling child's bottom padding always equals
 * the bar's total scroll range plus its top offset. Example: with a 300px scroll range the padding
 * is 300 when the bar is expanded (top 0) and 0 when it is fully collapsed (top -300). The padding
 * is reapplied, with a relayout, only when that value changes.
 */
package com.garnenix.us.maga.ui.member.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class FixScrollingBehavior : AppBarLayout.ScrollingViewBehavior {
    constructor(): super()
    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs)

    private fun calculateBottomPadding(headerLayout: AppBarLayout): Int {
        return headerLayout.totalScrollRange + headerLayout.top
    }

    private var appBarLayout: AppBarLayout? = null

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (appBarLayout == null) {
            // The first dependency is cached as the app bar. ScrollingViewBehavior only depends on
            // an AppBarLayout, so the cast matches that.
            appBarLayout = dependency as AppBarLayout
        }

        val ret = super.onDependentViewChanged(parent, child, dependency)
        // Keep the scrolling child's bottom padding in step with the app bar's remaining scroll range
        var bottomPadding = this.appBarLayout?.let { calculateBottomPadding(it) } ?: 0
        val changed: Boolean = bottomPadding != child.getPaddingBottom()
        if (changed) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), bottomPadding)
            child.requestLayout()
        }

        // Returns true if either the base behaviour moved the child or the padding changed, so
        // CoordinatorLayout knows the child was updated.
        return changed || ret
    }
}
