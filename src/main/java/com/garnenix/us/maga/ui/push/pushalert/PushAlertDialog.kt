/*
 * Shows an in-app prompt asking the user to turn on push notifications, hosted as the content view
 * of a MagaAlertDialog, and chooses between this prompt and the other push prompts. The companion
 * tracks the activity that is currently resumed, and `registerLifecycleCallbacks` must run with
 * the Application before `showOnCurrentActivity` can find one. `showIfNeeded` picks the Android
 * 13+ system dialog, the award dialog or this view. `show` builds the popup, fills the title and
 * description, wires the buttons and reports an expose event. The allow button opens push settings
 * or requests permission, then dismisses the popup and reports a click.
 */
package com.garnenix.us.maga.ui.push.pushalert

import android.app.Activity
import android.app.Application
import android.app.ContextProvider
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.core.app.NotificationManagerCompat
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.NotifyOpenPop
import com.garnenix.us.maga.databinding.LayoutPushAlertDialogBinding
import com.garnenix.us.maga.ui.setting.PushSettingsActivity
import java.lang.ref.WeakReference
import unnamed.AwardGate
import unnamed.EventReporter
import unnamed.MagaAlertDialog

class PushAlertDialog : RelativeLayout {

    /**
     * Bound from the inflated layout in the only constructor, so it is non-null for every
     * instance.
     */
    private var binding: LayoutPushAlertDialogBinding? = null
    /**
     * Built on the first `show` and reused after that; before then `closeDialog` does nothing.
     */
    private var popup: MagaAlertDialog? = null
    /**
     * Saved by `show` so the click report in `openPushPage` carries the same scene; a null or
     * empty scene is reported as "".
     */
    private var sceneName: String? = ""

    constructor(context: Context) : super(context) {
        binding = LayoutPushAlertDialogBinding.bind(View.inflate(getContext(), R.layout.layout_push_alert_dialog, this))
    }

    /**
     * One listener branches on the view id. Each `show` rebinds it, so the allow button always
     * acts on the latest `pop`.
     */
    private fun bindClickListeners(pop: NotifyOpenPop) {
        val onClickListener = View.OnClickListener { v ->
            when (v.id) {
                R.id.dialog_allow -> {
                    openPushPage(pop)
                }
                R.id.dialog_no_allow, R.id.dialog_close -> {
                    closeDialog()
                }
            }
        }

        binding?.dialogClose?.setOnClickListener(onClickListener)
        binding?.dialogAllow?.setOnClickListener(onClickListener)
        binding?.dialogNoAllow?.setOnClickListener(onClickListener)
    }

    private fun closeDialog() = popup?.dismiss()

    /**
     * Only `openType` 1 opens PushSettingsActivity; any other value goes to
     * `AwardGate.requestPushPermission`. Both paths then dismiss the popup and report the click.
     */
    private fun openPushPage(pop: NotifyOpenPop) {
        if (pop.openType == 1) {
            context?.let { ctx ->
                val intent = Intent(ctx, PushSettingsActivity::class.java)
                intent.putExtra("PUSH_ENTER_KEY", "PUSH_ENTER_VALUE")
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an activity.
                if (UiUtils.findActivity(ctx) == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // The two-argument `startActivity` exists from API 16; passing null options
                // behaves like the one-argument call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ctx.startActivity(intent, null)
                } else {
                    ctx.startActivity(intent)
                }
            }
        } else {
            AwardGate.requestPushPermission(context)
        }
        closeDialog()
        EventReporter.report(
            "click",
            "pushpopup",
            "openpushdialog",
            null,
            null,
            mapOf<String, Any>("scene" to (sceneName?.takeIf { it.isNotEmpty() } ?: "")).toMutableMap()
        )
    }

    private fun show(pop: NotifyOpenPop, scene: String?) {
        sceneName = scene
        if (popup == null) {
            popup = MagaAlertDialog.Builder(context).setView(this).build()
        }
        bindClickListeners(pop)

        binding?.title?.let { title ->
            title.text = pop.title
        }
        binding?.desc?.let { desc ->
            desc.text = pop.desc
        }
        // `popup` is non-null here because it is assigned just above whenever it was null.
        popup!!.show()

        EventReporter.report(
            "expose",
            "pushpopup",
            "openpushdialog",
            null,
            null,
            mapOf<String, Any>("scene" to (sceneName?.takeIf { it.isNotEmpty() } ?: "")).toMutableMap()
        )
    }

    companion object {
        /**
         * Held weakly so the companion does not keep a closed activity alive; its referent is
         * cleared on pause.
         */
        private var activityRef: WeakReference<Activity>? = null
        private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null

        /**
         * Does nothing if no activity is resumed or the callbacks were never registered.
         */
        fun showOnCurrentActivity(notifyPop: NotifyOpenPop, scene: String?) {
            activityRef?.get()?.let { current ->
                showIfNeeded(current, notifyPop, scene)
            }
        }

        fun showIfNeeded(activity: Activity, notifyPop: NotifyOpenPop, scene: String?) {
            if (activity.isFinishing) return

            val pushEnabled = NotificationManagerCompat.from(ContextProvider.get()).areNotificationsEnabled()
            // Enabled notifications stop the prompt only when `openType` is 0; with notifications
            // enabled and `openType` 1, a dialog is still chosen.
            if (pushEnabled && notifyPop.openType == 0) return

            // The system dialog needs API 33 (TIRAMISU); on older versions the award flag is
            // checked next, and the plain dialog is the last resort.
            if (notifyPop.isShowSystemPermissionAlert() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PushAlertSystemHelper.showSystemPermissionDialog(activity, scene)
            } else if (notifyPop.isShowPushAwardAlert()) {
                PushAwardDialog(activity).show(notifyPop, scene)
            } else {
                val dialog = PushAlertDialog(activity)
                dialog.show(notifyPop, scene)
            }
        }

        // 记录App当前在展示的activity
        fun registerLifecycleCallbacks(context: Context?) {
            // Registers once; later calls do nothing. `context` must be the Application instance
            // for the cast to succeed.
            if (lifecycleCallbacks == null && context != null) {
                lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
                    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                    override fun onActivityStarted(activity: Activity) {}
                    override fun onActivityResumed(activity: Activity) {
                        // Clears the previous referent before tracking the newly resumed activity.
                        activityRef?.clear()
                        activityRef = WeakReference<Activity>(activity)
                    }
                    override fun onActivityPaused(activity: Activity) {
                        // From pause until the next resume, `showOnCurrentActivity` finds no
                        // activity.
                        activityRef?.clear()
                    }
                    override fun onActivityStopped(activity: Activity) {}
                    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                    override fun onActivityDestroyed(activity: Activity) {}
                }
                (context as Application).registerActivityLifecycleCallbacks(lifecycleCallbacks)
            }
        }
    }
}
