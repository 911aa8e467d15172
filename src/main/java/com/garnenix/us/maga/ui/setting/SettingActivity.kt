/*
 * Settings screen that wires each row of the inflated layout to its action: opening other settings
 * screens, clearing the cache through SettingViewModel, resetting a password and logging out. Rows
 * that need a signed-in user are shown or hidden from AuthManager.isLoggedIn() at creation time.
 * Logging out runs from a confirm dialog, shows a progress dialog, and calls AuthManager.logout,
 * whose callback runs doLogout to clear the profile, notify login listeners and finish. The
 * activity registers itself as a login state listener in onCreate and unregisters in onDestroy.
 */
package com.garnenix.us.maga.ui.setting

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivitySettingBinding
import com.garnenix.us.maga.delegate.CrumbDelegate
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.launchActivity
import com.garnenix.us.maga.logDebug
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.ForgetPasswordActivity
import com.garnenix.us.maga.ui.dialog.MagaProgressDialog
import com.garnenix.us.maga.ui.maga.feedback.ui.BlockUserListActivity
import com.garnenix.us.maga.ui.member.model.SettingViewModel
import unnamed.AppLogger
import unnamed.ErrorReportingCallback
import unnamed.LoginActionHelper
import unnamed.MagaAlertDialog.AlertDialogBuilder
import unnamed.SocialSdkInitializer

/**
 * Implements View.OnClickListener so the push, mute and privacy rows share the one onClick handler
 * below.
 */
class SettingActivity : BaseMagaActivity(), View.OnClickListener, AuthManager.LoginStateListener {
    private lateinit var viewModel: SettingViewModel

    /**
     * Replaced on every exit tap; the previous instance is dismissed before a new one is made.
     */
    var progressDialog: MagaProgressDialog? = null
    private lateinit var binding: ActivitySettingBinding

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        SocialSdkInitializer.init()

        // Pads the top bar by the status bar height reported to the callback, so the bar's content
        // sits below the status bar.
        setupStatusBar {
            binding.topBar.setPadding(0, it.statusBarHeight, 0, 0)
        }
        // Computed once here, so the privacy and block list rows show the login state as it was
        // when the screen was created.
        val loginVisibility = if (AuthManager.isLoggedIn()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // always kept GONE
        binding.settingPassword.visibility = View.GONE
        viewModel = ViewModelProvider(this)[SettingViewModel::class.java]
        //click
        binding.back.setOnClickListener { onBackPressed() }

        //exit
        binding.exit.visibility =
            if (AuthManager.isLoggedIn()) View.VISIBLE else View.GONE  //登录后显示

        // The progress dialog is created here but shown only when the user confirms; cancelling
        // the alert leaves it unshown.
        binding.exit.setOnClickListener {
            progressDialog?.dismiss()
            val dialog = MagaProgressDialog(this)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(true)

            progressDialog = dialog;
            AlertDialogBuilder(
                this,
                getStringRes(R.string.setting_logout),
                getStringRes(R.string.maga_logout_confirm)
            )
                .setPositiveButton(getStringRes(R.string.confirm)) {
                    progressDialog?.show();
                    // The progress dialog is dismissed and doLogout runs only when
                    // AuthManager.logout invokes this callback.
                    AuthManager.logout {
                        progressDialog?.dismiss();
                        doLogout();
                    }
                }
                .setNegativeButton(getStringRes(R.string.setting_cancel), null)
                .show()
        }

        //cache
        binding.cacheContainer.setOnClickListener {
            // On the view model's callback the success message is logged and the cache size text
            // is blanked.
            viewModel.clearCache {
                logDebug(this, getStringRes(R.string.setting_clear_success))
                binding.cacheDesc.text = ""
            }
        }

        binding.blockList.setOnClickListener {
            launchActivity<BlockUserListActivity> { }
        }

        //block list
        binding.blockList.visibility = if (AuthManager.isLoggedIn()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        //about
        binding.about.setOnClickListener {
            launchActivity<SettingAboutActivity>()
        }

        binding.cacheTitleContent.setText(R.string.setting_basic_cacheClear)
        binding.cacheIcon.setImageResource(R.mipmap.clearcache)
        viewModel.setCacheText(binding.cacheDesc)

        binding.settingPush.setOnClickListener(this)
        binding.settingMute.setOnClickListener(this)
        binding.settingPrivacy.setOnClickListener(this)
        binding.settingPrivacy.visibility = loginVisibility
        binding.blockList.visibility = loginVisibility
        binding.settingPassword.setOnClickListener {
            // The flag is persisted before the password screen is started.
            CrumbDelegate.persistHasPwdFlag()
            try {
                // The intent is started only when the resolved activity is a FragmentActivity;
                // otherwise the tap does nothing.
                UiUtils.findActivity(this).let {
                    if (it is FragmentActivity) {
                        val intent = Intent(this, ForgetPasswordActivity::class.java)
                        // Passes the current login type, the bound account and false under the
                        // three extra keys.
                        intent.putExtra("__intent_third_auth", AuthManager.currentLoginType)
                        intent.putExtra("__intent_data", CrumbDelegate.bindAccount)
                        intent.putExtra("__intent_extra", false)
                        LoginActionHelper.startForResult(it, intent) { callback ->
                            callback.proceed()
                        }.withErrorReporting(ErrorReportingCallback())
                    }
                }
            } catch (e: Throwable) {
                // Any throwable from resolving or starting the screen is printed and logged under
                // "tryActionWithLogin" instead of crashing the activity.
                e.printStackTrace()
                AppLogger.error("tryActionWithLogin", e)
            }

        }

        // Paired with removeLoginStateListener in onDestroy so AuthManager stops referencing this
        // activity once it is destroyed.
        AuthManager.addLoginStateListener(this)
    }

    override fun onClick(v: View?) {
        // Matches the clicked view by equality against the binding's rows; a click from any other
        // view falls through and does nothing.
        if (v == binding.settingPush) {
            launchActivity<PushSettingsActivity> { }
        } else if (v == binding.settingMute) {
            launchActivity<PlayeSettingsActivity> { }
        } else if (v == binding.settingPrivacy) {
            launchActivity<PrivacySettingsActivity> { }
        }
    }

    override fun onLoginStateChange(loggedIn: Boolean) {
    }

    override fun onDestroy() {
        super.onDestroy()
        AuthManager.removeLoginStateListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the red dot reflects CrumbDelegate's current state after the
        // user returns from another screen.
        binding.settingPassword.setRedDot(
            CrumbDelegate.isNeedPasswordSet(),
            "",
        )
    }


    private fun doLogout() {
        logDebug(this, getStringRes(R.string.maga_logout_success))
        // Evaluated after the logout callback, so the exit row follows whatever AuthManager
        // reports at that point.
        binding.exit.visibility = if (AuthManager.isLoggedIn()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        UserProfileManager.clearProfile()
        UserProfileManager.signOutAll()
        // Listeners are notified only after the profile is cleared and all accounts are signed
        // out, so they see the logged-out state; the activity then closes.
        AuthManager.notifyLoginStateChanged()
        finish()
    }
}
