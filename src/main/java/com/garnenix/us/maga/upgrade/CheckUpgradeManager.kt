/*
 * Fetches upgrade settings once and caches them, then uses the cached result to drive a red-dot
 * badge and an update dialog. checkUpgradeData loads the settings on an IO coroutine and refreshes
 * the badge. It then waits an optional delay set by the server and, on the main thread, calls
 * showForceUpdateIfNeeded, which shows the dialog and reports that it was shown. The fields
 * upgradeInfo, checking and redDotCleared are shared state, so shouldShowAlert, shouldShowRedDot
 * and getLatestVersion all answer from whatever the first successful fetch stored.
 */
package com.garnenix.us.maga.upgrade

import android.app.Activity
import android.app.ContextProvider
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import cn.melbezo.frodo.api.repository.ConfigRepository
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.delegate.CrumbDelegate
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.upgrade.bean.ForceUpgradeInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppLogger
import unnamed.MagaAlertDialog
import unnamed.Dispatchers

object CheckUpgradeManager {

    private val configRepository = ConfigRepository()

    /**
     * Stays null until a fetch returns a value; once it is set, checkUpgradeData returns early and
     * never fetches again.
     */
    private var upgradeInfo: ForceUpgradeInfo? = null

    private var checking = false

    /**
     * Once set to true, nothing here sets it back, so shouldShowRedDot returns false from then on
     * whatever upgradeInfo says.
     */
    private var redDotCleared = false

    fun shouldShowAlert(): Boolean {
        val info = upgradeInfo ?: return false
        return info.isShowForceAlert || info.isNewAlert
    }

    fun shouldShowRedDot(): Boolean {
        if (redDotCleared) {
            return false
        }
        val info = upgradeInfo
        return info?.isShowRedDot ?: false
    }

    fun checkUpgradeData(activity: Activity?, lifecycleScope: LifecycleCoroutineScope?) {
        // Allows at most one fetch in flight, and none once a result is cached.
        if (checking || upgradeInfo != null) {
            return
        }
        lifecycleScope?.launch(Dispatchers.IO) {
            try {
                upgradeInfo = configRepository.versionConfigUpdate()
                // Reset as soon as the fetch returns; if the result is null, a later call may try
                // again.
                checking = false
                val info = upgradeInfo ?: return@launch
                if (info.isShowRedDot) {
                    CrumbDelegate.refreshUpgradeRed()

                    if (activity is MainActivity) {
                        withContext(Dispatchers.Main) {
                            activity.updateMeTabRedDot(CrumbDelegate.isUpgradeRedShow())
                        }
                    }

                }
                if (info.showAlertDelaySeconds > 0) {
                    // Converts seconds to milliseconds, so a value of 3 waits 3000 ms before the
                    // dialog check.
                    delay(info.showAlertDelaySeconds * 1000)
                }
                withContext(Dispatchers.Main) {
                    activity?.also { showForceUpdateIfNeeded(it, lifecycleScope) }
                }
            } catch (e: Throwable) {
                // Resetting the flag on failure lets the next call retry the fetch.
                checking = false
                e.printStackTrace()
            }
        }
        checking = true
    }

    fun showForceUpdateIfNeeded(activity: Activity?, scope: LifecycleCoroutineScope?): Boolean {
        // Returns false with no dialog and no report when there is no activity, the activity is
        // finishing, or neither alert flag is set.
        if (activity == null || activity.isFinishing || !shouldShowAlert()) {
            return false
        }

        showUpdateDialog(activity)

        reportShownUpdateAlert(scope)

        return true
    }

    fun showUpdateDialog(activity: Activity) {
        val contentView = LayoutInflater.from(activity)
            .inflate(R.layout.alert_force_update_dialog, null)
        val textTitle = contentView.findViewById<TextView>(R.id.textTitle)
        val textContent = contentView.findViewById<TextView>(R.id.textContent)
        val ivClose = contentView.findViewById<ImageView>(R.id.ivClose)
        val safeReport = contentView.findViewById<TextView>(R.id.tv_safe_report)

        val dialog = MagaAlertDialog.AlertDialogBuilder(activity)
            .setView(contentView)
            .create()

        ivClose.setOnClickListener {
            dialog.dismiss()
        }


        // Everything after building the dialog, including dialog.show(), runs only when upgradeInfo
        // is non-null.
        upgradeInfo?.let { mUpdateInfo ->

            safeReport.setOnClickListener {
                // For a forced update the dialog stays open after the tap, so the user cannot get
                // past it by opening the store.
                if (!mUpdateInfo.isShowForceAlert) {
                    dialog.dismiss()
                }
                openAppStore()
            }

            if (!TextUtils.isEmpty(mUpdateInfo.updateTitle)) {
                textTitle.text = mUpdateInfo.updateTitle
            } else {
                textTitle.text = getStringRes(R.string.alert_force_update_dialog_new_title)
            }

            if (!TextUtils.isEmpty(mUpdateInfo.updateText)) {
                textContent.text = mUpdateInfo.updateText
            } else {
                textContent.text = getStringRes(R.string.alert_force_update_dialog_new_content)
            }

            // 强制更新，不允许关闭
            if (mUpdateInfo.isShowForceAlert) {
                // The close icon is hidden for a forced update and shown otherwise, so only
                // optional updates can be dismissed by tapping it.
                if (ivClose.visibility != View.GONE) {
                    ivClose.visibility = View.GONE
                }
            } else {
                if (ivClose.visibility != View.VISIBLE) {
                    ivClose.visibility = View.VISIBLE
                }
            }

            // A forced dialog also ignores the back key, and every dialog ignores taps outside it.
            if (mUpdateInfo.isShowForceAlert) {
                dialog.setCancelable(false)
            }
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()

            AppLogger.info("ForceUpdateInfo", "showNewAlert")
        }

    }

    fun reportShownUpdateAlert(scope: LifecycleCoroutineScope?) {
        scope?.launch(Dispatchers.IO) {
            try {
                configRepository.reportVersionUpdateShown()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun clearRedDot() {
        // When the info is null or isClickNotClearRedDot is false, the badge is cleared; when it
        // is true, the badge stays after a click.
        if (!(upgradeInfo?.isClickNotClearRedDot ?: false)) {
            redDotCleared = true
        }
    }

    fun getLatestVersion(): String {
        // Returns the server's version string only when the info exists and the string is
        // non-empty; otherwise it returns the constant below.
        return if (upgradeInfo != null && !TextUtils.isEmpty(upgradeInfo!!.newServerVersion)) {
            upgradeInfo!!.newServerVersion
        } else {
            // fallback when the server reports no version
            "1.73.1"
        }
    }

    fun openAppStore() {

        val context = ContextProvider.get()

        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=${context.packageName}")
        )
        // Lets startActivity run from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Tries the Play Store app first. If nothing resolves, it drops the package and switches
        // to the https listing so any handler can open it. If that also fails to resolve, nothing
        // is started.
        intent.setPackage("com.android.vending")

        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            intent.setPackage(null)
            intent.data =
                Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
        }
    }
}
