/*
 * Base activity that sets up a view factory, two kinds of swipe-to-go-back and page reporting in
 * onCreate, then undoes them in onDestroy under the same checks. Share results come in through
 * both onActivityResult and onNewIntent. The status bar icon style follows day or night mode on
 * each resume. A root activity is moved to the background instead of being finished.
 */
package com.garnenix.us.maga.app

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.ContextProvider
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import cn.melbezo.frodo.app.view.FrodoLayoutFactory
import cn.melsania.framework.app.BaseActivity
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import unnamed.Logger
import unnamed.ShareRouter
import unnamed.SocialAuthCallback
import unnamed.StatusBarConfig
import unnamed.StatusBarHelper
import unnamed.SwipeBackHelper
import unnamed.SwipeBackUtil
import unnamed.SwipeDrawer
import unnamed.ThemeUtil
import unnamed.WindowUtil

open class BaseMagaActivity : BaseActivity() {

    /**
     * When false, onResume leaves the status bar icon style alone, so a subclass can manage it
     * itself.
     */
    var isNeedUpdateLightStatusBar = true
    /**
     * One callback per activity, passed to ShareRouter on each new intent to report share results.
     */
    val shareListener: SocialAuthCallback = ShareListener()

    /**
     * True only when a subclass makes enableSwipeBack return true and the device runs Lollipop or
     * later; every SwipeBackUtil call in this class depends on it.
     */
    open fun useSwipeBack(): Boolean {
        return enableSwipeBack() && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    }

    /**
     * With the default false, onCreate installs the SwipeBackHelper layout; this check is separate
     * from useSwipeBack.
     */
    open fun disableSwipeBack(): Boolean {
        return false
    }

    open fun enableSwipeBack(): Boolean {
        return false
    }

    /**
     * With a null intent the result carries no data; otherwise the intent goes back to the caller
     * as the result data.
     */
    fun finishWithResultOK(intent: Intent? = null) {
        if (intent == null) {
            setResult(RESULT_OK)
        } else {
            setResult(RESULT_OK, intent)
        }
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any Throwable from share handling is logged and swallowed, so a failing share callback
        // cannot crash the activity.
        try {
            ShareRouter.handleActivityResult(requestCode, resultCode, data)
        } catch (throwable: Throwable) {
            Logger.log("BaseActivity", throwable)
            throwable.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // For the root of the task the whole task goes to the background rather than finishing, so
        // it reopens as it was.
        if (isTaskRoot) {
            moveTaskToBack(true)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory is set before super.onCreate so it is in place before any view is inflated;
        // each custom view is created by getDelegate().createView.
        layoutInflater.factory = object : FrodoLayoutFactory() {
            override fun createCustomView(
                parent: View?, name: String?, context: Context, attrs: AttributeSet
            ): View? {
                val delegate = getDelegate()
                return delegate.createView(parent, name, context, attrs)
            }
        }
        super.onCreate(savedInstanceState)
        if (!disableSwipeBack()) {
            setSwipeLayout()
        }
        // onCreate, onPostCreate and onDestroy all check useSwipeBack, so SwipeBackUtil is
        // attached, set up and detached together; the edge percent starts at 1.0.
        if (useSwipeBack()) {
            SwipeBackUtil.onCreate(this)
            SwipeBackUtil.getBuilder(this)
                .setEdgePercent(1.0f)
                .setScrimAlpha(1.0F)
                .setTouchEnabled(true)
                .setEnabled(true)
        }
        // Paired with removeRecord in onDestroy, so an override should return the same value for
        // the activity's whole life.
        if (isNeedRecordStat()) {
            AppCommonReport.recordActivity(this)
        }
    }

    open fun isNeedRecordStat(): Boolean {
        return true
    }

    override fun onDestroy() {
        Logger.log(getSimpleClassName(this), "onDestroy")
        // Runs every time, even when disableSwipeBack skipped setSwipeLayout.
        SwipeBackHelper.detach(this)
        if (isNeedRecordStat()) {
            AppCommonReport.removeRecord(this)
        }
        if (useSwipeBack()) {
            SwipeBackUtil.detach(this)
        }
        Logger.release()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // Volume keys mark the mock player as not playable, and the key still gets default
        // handling, so the volume still changes.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            MockVideoProvider.playerProvider.setPlayable(false)
        }
        return super.onKeyDown(keyCode, keyEvent)
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only for REORDER_TO_FRONT intents on a non-root activity is the task itself moved to the
        // front; errors are logged and ignored.
        if ((intent.flags and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !isTaskRoot) {
                    val am = this.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? // Context.ACTIVITY_SERVICE
                    am?.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_NO_USER_ACTION)
                }
            } catch (throwable: Throwable) {
                Logger.log("BaseActivity", throwable)
            }
        }
        // Runs for every new intent, whether or not the task was reordered.
        ShareRouter.handleNewIntent(intent, shareListener)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (useSwipeBack()) {
            SwipeBackUtil.onPostCreate(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isNeedUpdateLightStatusBar) {
            return
        }
        try {
            val context = ContextProvider.get()
            // Day mode asks for a light status bar and night mode for a dark one; an exception is
            // printed and the resume goes on.
            if (ThemeUtil.isNightMode(context)) {
                WindowUtil.setLightStatusBar(window, false)
            } else {
                WindowUtil.setLightStatusBar(window, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        Logger.log(getSimpleClassName(this), "onStart")
    }

    @Suppress("unused")
    fun setSwipeEdgePercent(edgePercent: Float) {
        // Has effect only when useSwipeBack is true, and replaces the 1.0 edge set in onCreate.
        if (useSwipeBack()) {
            SwipeBackUtil.getBuilder(this)
                .setEdgePercent(edgePercent)
                .setEnabled(true)
        }
    }

    /**
     * Does nothing when SwipeBackHelper has no layout; a finished swipe calls onBackPressed, so a
     * root activity moves back instead of finishing.
     */
    fun setSwipeLayout() {
        val swipeLayout = SwipeBackHelper.getSwipeLayout(this)
        if (swipeLayout != null) {
            swipeLayout.setDirection(1)
            val swipeDrawer = SwipeDrawer(this)
            swipeLayout.setDrawer(swipeDrawer)
            swipeLayout.setSwipeListener {
                onBackPressed()
            }
        }
    }

    /**
     * The helper is set to translucent and light, the callback is registered, and commit is called
     * last.
     */
    fun setupStatusBar(call: (StatusBarConfig) -> Unit) {
        StatusBarHelper.with(this).apply {
            setTranslucentEnabled(true)
            setLightStatusBar(true)
            setConfigListener(call)
            commit()
        }
    }
}
