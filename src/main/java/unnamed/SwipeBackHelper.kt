package unnamed

import android.app.Activity
import java.util.WeakHashMap

/**
 * The swipe-back layout of each activity that has one.
 */
object SwipeBackHelper {

    private val layouts = WeakHashMap<Activity, SwipeBackLayout>()

    @JvmStatic
    fun attach(activity: Activity, layout: SwipeBackLayout) {
        layouts[activity] = layout
    }

    @JvmStatic
    fun getSwipeLayout(activity: Activity): SwipeBackLayout? = layouts[activity]

    @JvmStatic
    fun detach(activity: Activity) {
        layouts.remove(activity)?.detach()
    }
}
