/*
 * Reports each resumed activity to Firebase Analytics as a screen view named by its simple class
 * name. initialize fetches the analytics instance and registers this object for activity lifecycle
 * callbacks. Other lifecycle events are ignored.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils

import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseScreenTracker : AppInitializer(), Application.ActivityLifecycleCallbacks {

    var analytics: FirebaseAnalytics? = null

    // Activity whose resumes are not reported as a screen view
    var excludedActivity: Class<out Activity>? = null

    override fun initialize(application: Application?) {
        try {
            analytics = application?.let { FirebaseAnalytics.getInstance(it) }
            analytics?.setAnalyticsCollectionEnabled(true)
            application?.registerActivityLifecycleCallbacks(this)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun setUserId(id: String?) {
        // Null or empty ids, and calls made before initialize, are ignored.
        if (analytics != null && !TextUtils.isEmpty(id)) {
            analytics?.setUserId(id)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // No operation
    }

    override fun onActivityStarted(activity: Activity) {
        // No operation
    }

    override fun onActivityResumed(activity: Activity) {
        // When excludedActivity is null, every activity is reported.
        if (activity.javaClass != excludedActivity) {
            analytics?.apply {
                this.setCurrentScreen(activity, activity.javaClass.simpleName, null)
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // No operation
    }

    override fun onActivityStopped(activity: Activity) {
        // No operation
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // No operation
    }

    override fun onActivityDestroyed(activity: Activity) {
        // No operation
    }
}
