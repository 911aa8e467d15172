package unnamed

import android.app.Activity

/**
 * Swipe-back for activities that enable it: onCreate gives the activity a layout (from the left
 * edge, horizontal) unless it has one, getBuilder tunes it, onPostCreate wraps the content, and
 * detach drops it.
 */
object SwipeBackUtil {

    @JvmStatic
    fun onCreate(activity: Activity) {
        if (SwipeBackHelper.getSwipeLayout(activity) == null) {
            SwipeBackHelper.attach(activity, SwipeBackLayout(activity))
        }
    }

    @JvmStatic
    fun getBuilder(activity: Activity): SwipeBackLayout {
        onCreate(activity)
        return SwipeBackHelper.getSwipeLayout(activity)!!
    }

    @JvmStatic
    fun onPostCreate(activity: Activity) {
        SwipeBackHelper.getSwipeLayout(activity)?.attachTo(activity)
    }

    @JvmStatic
    fun detach(activity: Activity) = SwipeBackHelper.detach(activity)

    @JvmStatic
    fun getLayout(activity: Activity): SwipeBackLayout? = SwipeBackHelper.getSwipeLayout(activity)

    @JvmStatic
    fun getSwipeBackLayout(activity: Activity): SwipeBackLayout? = getLayout(activity)

    @JvmStatic
    fun find(activity: Activity): SwipeBackLayout? = getLayout(activity)
}
