/*
 * Shows a login panel that slides up from the bottom. It reads the launch extras to set the source
 * tag and the tip text, and wires up Google, Facebook, phone and email entries. Social logins go
 * to LoginViewModel.socialLogin with this activity as the AuthCallback, so results come back
 * through loading, success and failed, which drive progressDialog and close the screen. Phone and
 * email entries open UserAccountLoginActivity through LoginActionHelper, and this screen finishes
 * with OK once that screen reports a completed login. progressDialog is only created near the end
 * of onCreate, so loading and onDestroy depend on onCreate having reached that point.
 */
package com.garnenix.us.maga.ui.auth

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.databinding.ActivityLoginHalfWindowBinding
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.ui.auth.model.LoginViewModel
import com.garnenix.us.maga.ui.auth.util.LicenceUtil
import com.garnenix.us.maga.ui.dialog.MagaProgressDialog
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import com.garnenix.us.maga.ui.member.EditProfileActivity
import com.garnenix.us.maga.ui.widget.slideactivity.ui.VerticalSwipeBackActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActionCallback
import unnamed.AuthCallback
import unnamed.ErrorReportingCallback
import unnamed.Logger
import unnamed.LoginActionHelper
import unnamed.LoginPageStat
import unnamed.SocialLoginChecker
import unnamed.SocialSdkInitializer

class LoginActivity : VerticalSwipeBackActivity(), AuthCallback {

    companion object {
        /**
         * onActivityResult compares against this code; an OK result carrying it closes this screen
         * with OK.
         */
        const val REQ_PHONE_LOGIN = 101
        const val BUNDLE_OPEN_FOR_PHONE_LOGIN = "bundle_open_for_phone_login"
        const val BUNDLE_OPEN_FOR_CLOSE = "bundle_open_for_close"
        const val BUNDLE_HIDE_FAST_LOGIN = "bundle_hide_fast_login"
        const val TAG = "LoginActivity"
        /**
         * Extra key read from the result of UserAccountLoginActivity; true means the login
         * completed there.
         */
        const val REQ_IS_FINISH_LOGIN = "is_finish_login"
        const val REQ_SELECT_REGION = 704


        const val FROM_OF_LOGIN_TYPE = "login_type"
    }

    private lateinit var binding: ActivityLoginHalfWindowBinding

    private var hideFastLogin = false

    private lateinit var progressDialog: MagaProgressDialog

    /**
     * Source tag that defaults to "other". It is copied into the view model, forwarded to
     * UserAccountLoginActivity and used in onCreate to pick the tip text.
     */
    private var loginFrom = "other"

    private val loginViewModel by viewModels<LoginViewModel>()

    /**
     * A missing or empty "from" becomes "other". useLoginFrom is true only from onCreate, so the
     * show stat is reported once per creation and not again on onNewIntent. When
     * BUNDLE_OPEN_FOR_CLOSE is set, finishWithResultOK runs and no show is reported, but the
     * remaining fields are still assigned.
     */
    private fun checkIntent(useLoginFrom: Boolean = false) {
        intent?.let {
            loginFrom = it.getStringExtra("from").orEmpty().ifEmpty { "other" }
            val openForClose = it.getBooleanExtra(BUNDLE_OPEN_FOR_CLOSE, false)

            if (openForClose) finishWithResultOK() else if (useLoginFrom) {
                LoginPageStat.reportShow(loginFrom)
            }

            hideFastLogin = it.getBooleanExtra(BUNDLE_HIDE_FAST_LOGIN, false)
            loginViewModel.loginFrom = loginFrom
        }
    }


    /**
     * A regular user is sent on to EditProfileActivity with the login type and the new-user flag.
     * Otherwise RESULT_OK is set. Either way this screen then finishes.
     */
    override fun success(auth: XCAuth, loginType: LoginType) {
        Logger.info(getSimpleClassName(), "success : $loginType ")
        dismissProgress()
        if (UserProfileManager.isRegularUser()) {
            try {
                // Any exception thrown while finding the activity or starting the next screen is
                // caught and logged, and the finish() below still runs.
                val activity = UiUtils.findActivity(this)
                if (activity is FragmentActivity) {
                    val intent = Intent(this, EditProfileActivity::class.java).apply {
                        putExtra("__intent_third_auth", loginType)
                        putExtra("__login_is_new_user", auth.isNewUser)
                    }

                    LoginActionHelper.startForResult(activity, intent) {
                        it.resultData()
                    }.onError(ErrorReportingCallback())
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                Logger.info("tryActionWithLogin", e)
            }
        } else {
            setResult(RESULT_OK)
        }
        finish()
    }

    /**
     * Only hides the progress dialog, so the screen stays open and the user can try again.
     */
    override fun failed(throwable: Throwable) {
        dismissProgress()
        Logger.info(getSimpleClassName(), "failed : $throwable")
    }

    /**
     * Returns early while the activity is finishing, so no dialog is shown or dismissed on a
     * closing window.
     */
    override fun loading(isLoading: Boolean) {
        Logger.debug(getSimpleClassName(), "loading : $isLoading ")
        if (this.isFinishing) {
            return
        }
        if (isLoading) {
            progressDialog.show()
        } else {
            progressDialog.dismiss()
        }
    }

    /**
     * Posts to the main thread through lifecycleScope, so callbacks from any thread can reach the
     * dialog. The call is dropped once the lifecycle is destroyed.
     */
    private fun dismissProgress() {
        lifecycleScope.launch(Dispatchers.Main) {
            loading(false)
        }
    }


    /**
     * A null argument leaves the current image or text as the layout set it.
     */
    private fun setLogoState(@DrawableRes logo: Int?, @StringRes tip: Int?) {
        logo?.let { binding.logo.setImageResource(it) }
        tip?.let { binding.loginTip.setText(it) }
    }


    private fun startAnimation() {
        val anim = AnimationUtils.loadAnimation(this, R.anim.anim_slide_up_from_bottom).apply {
            interpolator = DecelerateInterpolator()
        }

        binding.loginContainer.startAnimation(anim)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkIntent(true)
        binding = ActivityLoginHalfWindowBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // For example, "post_like" shows the like tip, while "other" keeps the layout's default
        // text.
        if (loginFrom == "messagepage") {
            setLogoState(null, R.string.ui_login_for_follow)
        } else if (loginFrom == "review_like" || loginFrom == "post_like") {
            setLogoState(null, R.string.ui_login_for_like)
        }
        setupStatusBar { }
        startAnimation()
        SocialSdkInitializer.init()
        LicenceUtil.setLicenceView(this, binding.licence)

        // Only platforms that SocialLoginChecker reports as enabled get a click listener; a
        // disabled button gets none.
        val thirdApps = mapOf(
            SocialPlatform.Google to binding.loginByGoogle, SocialPlatform.Facebook to binding.loginByFacebook
        )
        thirdApps.forEach { (sp, iv) ->
            if (SocialLoginChecker.isEnabled(this, sp)) {
                iv.setOnClickListener {
                    loginViewModel.socialLogin(this, sp, this)
                }
            }
        }

        // The horizontal and vertical views repeat the enabled check each time they are clicked
        // rather than once at setup.
        binding.loginHorizontalView.updateGoogleClickListener {
            if (SocialLoginChecker.isEnabled(
                    this, SocialPlatform.Google
                )
            ) {
                loginViewModel.socialLogin(this, SocialPlatform.Google, this)
            }
        }

        binding.loginHorizontalView.updateFaceBookClickListener {
            if (SocialLoginChecker.isEnabled(
                    this, SocialPlatform.Facebook
                )
            ) {
                loginViewModel.socialLogin(this, SocialPlatform.Facebook, this)
            }
        }

        binding.loginVerticalView.updateGoogleClickListener {
            if (SocialLoginChecker.isEnabled(
                    this, SocialPlatform.Google
                )
            ) {
                loginViewModel.socialLogin(this, SocialPlatform.Google, this)
            }
        }

        binding.loginVerticalView.updateFaceBookClickListener {
            if (SocialLoginChecker.isEnabled(
                    this, SocialPlatform.Facebook
                )
            ) {
                loginViewModel.socialLogin(this, SocialPlatform.Facebook, this)
            }
        }

        // Both the exit button and a tap on the root view close the panel.
        binding.exit.setOnClickListener { this.smoothToFinish() }
        binding.root.setOnClickListener { this.smoothToFinish() }

        // The dialog can be cancelled with back but not by touching outside it.
        progressDialog = MagaProgressDialog(this).apply {
            setCanceledOnTouchOutside(false)
            setCancelable(true)
        }

        handleViewHeight()

        initListener()
    }

    private fun handleViewHeight() {
    }

    /**
     * The phone and email buttons route through onClick by view id, while the custom views call
     * loginByPhoneOrEmail directly.
     */
    private fun initListener() {
        binding.loginByPhone.setOnClickListener { onClick(binding.loginByPhone) }
        binding.loginByEmail.setOnClickListener { onClick(binding.loginByEmail) }

        //设置点击事件，控件还是原来的，可以自定义布局，当点击相应按钮的时候，回调相应的回调
        binding.loginVerticalView.updateEmailClickListener {
            loginByPhoneOrEmail(LoginType.Email)
        }

        binding.loginVerticalView.updatePhoneClickListener {
            loginByPhoneOrEmail(LoginType.Phone)
        }


        binding.loginHorizontalView.updatePhoneClickListener {
            //跳转到手机号页面
            loginByPhoneOrEmail(LoginType.Phone)
        }


        binding.loginHorizontalView.updateEmailClickListener {
            //跳转到邮箱页面
            loginByPhoneOrEmail(LoginType.Email)
        }


    }


    /**
     * 启动另一个 Activity，手机号和邮箱登录，具体取决于 [type]
     * */
    private fun loginByPhoneOrEmail(type: LoginType) {
        // Passes the login type and loginFrom. When the returned data carries REQ_IS_FINISH_LOGIN
        // as true, this screen closes with OK. A false flag or null data leaves it open.
        try {
            val activity = UiUtils.findActivity(this)
            if (activity is FragmentActivity) {
                val intent = Intent(this, UserAccountLoginActivity::class.java).apply {
                    putExtra("__intent_third_auth", type)
                    putExtra("from", loginFrom)
                }

                LoginActionHelper.startForResult(activity, intent) {
                    val data = it.resultData()
                    val isFinishLogin = data?.getBooleanExtra(REQ_IS_FINISH_LOGIN, false) ?: false
                    if (isFinishLogin) {
                        finishWithResultOK()
                    }
                }.onError(ActionCallback())
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Logger.info("tryActionWithLogin", e)
        }
    }

    /**
     * Every close path, including success and finishWithResultOK, gets the slide-to-bottom exit
     * animation here.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_from_top, R.anim.slide_to_bottom)
    }

    /**
     * Only the pair RESULT_OK and REQ_PHONE_LOGIN closes the screen; other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == REQ_PHONE_LOGIN) {
            finishWithResultOK()
        }
    }

    /**
     * progressDialog is lateinit, so this relies on onCreate having assigned it; a showing dialog
     * is dismissed before the window goes away.
     */
    override fun onDestroy() {
        loginViewModel.destroy()
        if (progressDialog.isShowing) progressDialog.dismiss()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes checkIntent read the new extras. It is called without true, so no show
        // stat is reported again.
        setIntent(intent)
        checkIntent()
    }

    override fun onResume() {
        super.onResume()
        // Pauses any video that is playing each time this screen comes to the front.
        MockVideoProvider.pauseIfPlaying()
    }

    /**
     * Views other than the phone and email buttons fall through the when and do nothing.
     */
    fun onClick(view: View) {
        with(binding) {
            when (view.id) {
                //跳转到手机号页面
                R.id.login_by_phone -> loginByPhoneOrEmail(LoginType.Phone)
                //跳转到邮箱页面
                R.id.login_by_email -> loginByPhoneOrEmail(LoginType.Email)

            }
        }
    }

}
