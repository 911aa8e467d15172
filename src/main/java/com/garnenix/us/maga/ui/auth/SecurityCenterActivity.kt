/*
 * Shows the account security screen. It sets up the layout and status-bar padding, and shows the
 * password entry only for a logged-in user with a bound account. Clicks open the phone-binding
 * screen or, through CrumbDelegate and LoginActionHelper, ForgetPasswordActivity. onResume
 * refreshes that entry's red dot from CrumbDelegate each time the screen comes back to the front.
 */
package com.garnenix.us.maga.ui.auth

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivitySecurityCenterBinding
import com.garnenix.us.maga.delegate.CrumbDelegate
import com.garnenix.us.maga.ui.member.model.SettingViewModel
import unnamed.AppLogger
import unnamed.ErrorReportingCallback
import unnamed.LoginActionHelper
import unnamed.SocialSdkInitializer

class SecurityCenterActivity : BaseMagaActivity() {
    private lateinit var binding: ActivitySecurityCenterBinding
    private lateinit var viewModel: SettingViewModel

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySecurityCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SocialSdkInitializer.init()
        // The callback pads the top bar by the status bar height so its content sits below the
        // status bar.
        setupStatusBar {
            binding.topBar.setPadding(0, it.statusBarHeight(), 0, 0)
        }

        val isLogin = AuthManager.isLoggedIn()
        binding.apply {
            // The entry and its divider share one condition, so they show or hide together; login
            // state is read once here and not rechecked on resume.
            settingPassword.isVisible = isLogin && AuthManager.isBoundAccount()
            graryLine.isVisible = isLogin && AuthManager.isBoundAccount()
        }
        viewModel = ViewModelProvider(this).get(SettingViewModel::class.java)
        binding.back.setOnClickListener {
            onBackPressed()
        }
        binding.bindPhoneNumShow.setOnClickListener {
            val intent = Intent(this, BindPhoneNumShowActivity::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Android delivers no result for a negative request code, so both branches behave
                // like a plain activity start.
                startActivityForResult(intent, -1, null)
            } else {
                startActivityForResult(intent, -1)
            }
        }

        binding.settingPassword.setOnClickListener {
            val delegate = CrumbDelegate
            // This runs before the activity lookup, so it happens even when the password screen is
            // not opened below.
            delegate.persistHasPwdFlag()
            try {
                val topActivity = UiUtils.findActivity(this)
                // If the found activity is not a FragmentActivity, the click does nothing further
                // and nothing is logged.
                if (topActivity is FragmentActivity) {
                    val intent = Intent(this, ForgetPasswordActivity::class.java)
                    intent.putExtra("__intent_third_auth", AuthManager.currentLoginType)
                    intent.putExtra("__intent_data", delegate.bindAccount)
                    intent.putExtra("__intent_extra", false)
                    val current = topActivity as FragmentActivity
                    LoginActionHelper.startForResult(current, intent) {
                        it.proceed()
                    }.subscribe(ErrorReportingCallback())
                }
            } catch (e: Throwable) {
                // Any failure while building or launching the intent is only printed and logged;
                // the user gets no feedback.
                e.printStackTrace()
                AppLogger.error("tryActionWithLogin", e)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This is checked on every resume, so the dot reflects the state after the user returns
        // from the password screen.
        binding.settingPassword.setRedDot(CrumbDelegate.isNeedPasswordSet(), "")

    }
}
