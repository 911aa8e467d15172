/*
 * Drives a screen that sets a new password, either for an account the user cannot log into or for
 * the logged-in account, using a verification code or, once switched, the old password. Intent
 * extras choose the flow, the account type and a prefilled number. onCreate attaches listeners to
 * each input view; they store the latest text and a ready flag in fields, then call
 * refreshLoginButton to enable the confirm button. The code field's request calls sendVerifyCode,
 * and the confirm button calls changePassword, which hashes the passwords into a JSON body for
 * LoginViewModel. On success the activity finishes with an intent carrying the account and the new
 * password.
 */
package com.garnenix.us.maga.ui.auth

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityResetPasswordBinding
import com.garnenix.us.maga.getColorCompat
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.auth.model.LoginViewModel
import com.garnenix.us.maga.ui.auth.region.RegionSelectorActivity
import com.garnenix.us.maga.ui.widget.login.EditPasswordView
import com.garnenix.us.maga.ui.widget.login.EditSMSView
import com.solvevio.network.ClientErrorException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.AppLogger
import unnamed.AuthAction
import unnamed.EmptyFailCallback
import unnamed.KeyboardUtils
import unnamed.LoadingDialog
import unnamed.LoginActionHelper
import unnamed.StatusCallback
import unnamed.StatusBarHelper
import unnamed.TextFormatter
import unnamed.ToastUtil

class ForgetPasswordActivity : BaseMagaActivity() {

    /**
     * Set in onCreate before any listener is attached; the listeners and helpers read every view
     * through it.
     */
    lateinit var binding: ActivityResetPasswordBinding

    /**
     * Account being reset, seeded from the intent's number in onCreate and replaced by each edit
     * the number field reports; sent as email or phone depending on loginType.
     */
    private var phoneOrEmailNumber: String? = null

    /**
     * Ready flags reported by each input view, combined by refreshLoginButton; the strings below
     * hold the latest text from those same listeners.
     */
    private var isPhoneNumberEnable = false
    private var isCheckPasswordEnable = false
    private var isPasswordEnable = false
    private var isSMSCodeEnable = false
    private var isOldPasswordEnable = false
    private var currentPWDNumber: String? = null
    private var currentSMSNumber: String? = null
    private var currentCheckPWDNumber: String? = null
    private var currentOldPWDNumber: String? = null

    /**
     * True, also when the extra is absent or not a Boolean, selects the not-logged-in flow, where
     * the number field is shown and requests carry the account; false selects the logged-in flow
     * with the set/change switch visible.
     */
    private val isForForgetPasswordNoLogin: Boolean by lazy {
        intent?.extras?.get("__intent_extra") as? Boolean ?: true
    }

    /**
     * Prefilled account from the intent, empty when absent; onCreate validates it to seed
     * isPhoneNumberEnable.
     */
    private val number: String by lazy {
        intent?.extras?.get("__intent_data") as? String ?: ""
    }

    private val regionCode: String by lazy {
        intent?.extras?.get("RegionCode") as? String ?: ""
    }

    /**
     * Chooses email or phone keys in every request body; defaults to phone.
     */
    private val loginType: LoginType by lazy {
        intent?.extras?.get("__intent_third_auth") as? LoginType
            ?: LoginType.Phone
    }

    private val loginViewModel by viewModels<LoginViewModel>()

    /**
     * initView replaces this with 2 when UserProfileManager reports an existing password, and the
     * switch button toggles between the two values.
     */
    private var setPassWordType = 1 //1 set 2 change

    /**
     * Shows the loading dialog first, so the early return and both callback outcomes dismiss it.
     */
    private fun changePassword() {
        LoadingDialog.show(this@ForgetPasswordActivity)
        val params = JSONObject()
        // toeSet is true only in the logged-in flow, so the account identity is added just when
        // isForForgetPasswordNoLogin is true.
        val toeSet = isForForgetPasswordNoLogin == false
        if (!toeSet) {
            if (loginType == LoginType.Email) {
                params.put("email", phoneOrEmailNumber)
            } else {
                params.put("region_code", TextFormatter.toRegionCode(getRegionCodeString()))
                params.put("phone", phoneOrEmailNumber)
            }
        }

        // Mismatched entries stop here: the mismatch hint replaces the generic hint and nothing is
        // sent. For example, 'abc123' and 'abc124' never reach the view model.
        if (currentCheckPWDNumber != currentPWDNumber) {
            binding.resetPasswordHint.isVisible = true
            binding.loginErrorHint.isVisible = false
            LoadingDialog.dismiss(this)
            return
        }
        // Passwords are sent only as SHA-256 digests from UiUtils; type 1 adds the verification
        // code, type 2 the old password's digest.
        params.put("pw", UiUtils.sha256(currentPWDNumber))
        if (setPassWordType == 1) {
            params.put("code", currentSMSNumber)
        } else {
            params.put("old_pw", UiUtils.sha256(currentOldPWDNumber))
        }

        // isUseOldPw is true exactly for type 2, so the view model gets the same choice that
        // shaped params.
        loginViewModel.changeAccountPassword(
            isUseOldPw = setPassWordType == 2,
            phoneOrEmailNumber,
            isForForgetPasswordNoLogin,
            loginType,
            params,
            object : AuthAction {

                // The loading dialog is already shown above, so this callback has nothing to do.
                override fun loading(popupLoading: Boolean) {

                }

                // Error code -6052 is shown on the old-password field instead of as a toast. Any
                // other error is shown as a toast.
                override fun failed(t: Throwable) {
                    LoadingDialog.dismiss(this@ForgetPasswordActivity)
                    if (t is ClientErrorException) {
                        if (t.errCode() == -6052) {
                            binding.oldPassworlError.isVisible = true
                        } else {
                            ToastUtil.showError(t)
                        }
                    } else {
                        ToastUtil.showError(t)
                    }
                }

                // loginType here is the callback's argument, not the field. The result holds the
                // new plain password under __intent_data, the account under __intent_extra, the
                // number prefix only for phone logins, plus the flow flag and whether the auth
                // marks the account new.
                override fun success(auth: XCAuth, loginType: LoginType) {
                    LoadingDialog.dismiss(this@ForgetPasswordActivity)
                    val intent = Intent().apply {
                        putExtra(
                            "__intent_data",
                            currentPWDNumber
                        )
                        putExtra(
                            "__intent_extra",
                            phoneOrEmailNumber
                        )
                        if (loginType == LoginType.Phone) {
                            putExtra("__intent_index", binding.phoneNumberEdit.getPrefixText())
                        }
                        putExtra(
                            "__login_from_register",
                            isForForgetPasswordNoLogin
                        )
                        putExtra(
                            "__login_is_new_user",
                            auth.isNewUser
                        )
                    }
                    finishWithResultOK(intent)
                }
            }
        )
    }

    /**
     * The forgot-password flow takes the prefix the user may have changed through the region
     * picker; the logged-in flow uses the intent's RegionCode.
     */
    private fun getRegionCodeString(): String? {
        return if (isForForgetPasswordNoLogin) {
            binding.phoneNumberEdit.getPrefixText()
        } else {
            regionCode

        }
    }

    /**
     * Must run after the binding exists; switchType then refreshes the button for the chosen type.
     */
    private fun initView() {

        // Only the logged-in flow can switch between the code and old-password modes.
        if (!isForForgetPasswordNoLogin) {
            binding.switchSetType.visibility = View.VISIBLE
        } else {
            binding.switchSetType.visibility = View.GONE
        }

        setPassWordType = if (UserProfileManager.hasPassword()) 2 else 1
        switchType(setPassWordType)

        binding.switchSetType.setOnClickListener {
            setPassWordType = if (setPassWordType == 1) 2 else 1
            switchType(setPassWordType)
        }
        setPasswordHint()
    }

    @SuppressLint("ResourceType")
    private fun refreshLoginButton() {
        binding.smsEdit.setCodeTextHighlightColor()
        // Type 1 needs a valid account (waived when logged in), a code of at least four characters
        // and both new-password fields ready; type 2 needs old, new and repeated passwords. For
        // example, logged in with code '1234' and both passwords ready, type 1 enables confirm
        // even though isPhoneNumberEnable is false.
        val isEnable = if (setPassWordType == 1) {
            (isPhoneNumberEnable || !isForForgetPasswordNoLogin) && isSMSCodeEnable && isPasswordEnable && isCheckPasswordEnable
        } else {
            isOldPasswordEnable && isPasswordEnable && isCheckPasswordEnable
        }
        binding.confirm.isEnabled = isEnable
        // Enabled state and colors are set together so the button's look follows whether it can be
        // clicked.
        if (isEnable) {
            binding.confirm.setBackgroundResource(R.drawable.shape_common_btn_selected)
            binding.confirm.setTextColor(getColorCompat(R.color.light_color))
        } else {
            binding.confirm.setBackgroundResource(R.drawable.shape_common_btn_disable)
            binding.confirm.setTextColor(getColorCompat(R.color.third_color2))
        }
    }

    /**
     * Called from the code field's request; with no account and no session it only restores the
     * send label and stops.
     */
    private fun sendVerifyCode() {
        val region: String? = getRegionCodeString()
        
        if (phoneOrEmailNumber.isNullOrEmpty() && !AuthManager.isLoggedIn()) {
            binding.smsEdit.setSendCodeText()
            return
        }
        val params = JSONObject()
        // Only the forgot-password flow names the account; in the logged-in flow the body stays
        // empty.
        if (isForForgetPasswordNoLogin) {

            if (loginType == LoginType.Email) {
                params.put("email", phoneOrEmailNumber)
            } else {
                params.put("phone", phoneOrEmailNumber)
                params.put("region_code", TextFormatter.toRegionCode(region))
            }
        }
        loginViewModel.sendPWDChangeSMSCode(
            isForForgetPasswordNoLogin,
            loginType,
            params,
            object : AuthAction {
                // Success clears the loading state that loading() set, focuses the code input and
                // starts the resend countdown.
                override fun success(auth: XCAuth, loginType: LoginType) {
                    binding.smsEdit.showInputKeyboard()
                    binding.smsEdit.startCountDown()
                    binding.smsEdit.setIsload(false)
                }

                override fun loading(popupLoading: Boolean) {
                    binding.smsEdit.setIsload(true)
                }

                // Failure resets the send label and loading state on the main dispatcher before
                // showing the error.
                override fun failed(t: Throwable) {
                    t.printStackTrace()
                    lifecycleScope.launch(Dispatchers.Main) {
                        binding.smsEdit.setSendCodeText()
                        binding.smsEdit.setIsload(false)
                        ToastUtil.showError(t)
                    }
                }
            },
            {

            }
        )
    }

    private fun setPasswordHint() {
        binding.passwordEditOld.setHint(getStringRes(R.string.xc_str_auth_02996))
        binding.passwordEditCheck.setHint(getStringRes(R.string.xc_str_auth_02993))
    }


    /**
     * refreshLoginButton reads the field setPassWordType, not type, so callers set the field
     * before calling this. Type 1 shows the code field and its title, type 2 the old-password
     * field and its title.
     */
    private fun switchType(type: Int) {
        refreshLoginButton()
        if (type == 1) {
            binding.firstTitle.isVisible = true
            binding.smsEdit.isVisible = true
            binding.passwordEditOld.isVisible = false
            binding.oldPassworldTitle.isVisible = false
            binding.switchSetType.text = getStringRes(R.string.xc_str_auth_17041)
        } else {
            binding.firstTitle.isVisible = false
            binding.smsEdit.isVisible = false
            binding.passwordEditOld.isVisible = true
            binding.oldPassworldTitle.isVisible = true
            binding.switchSetType.text = getStringRes(R.string.xc_str_auth_17040)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setTransparent(this)
        binding = ActivityResetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Starts from the intent so a prefilled account can request a code before any edit.
        phoneOrEmailNumber = number
        val toeSet = isForForgetPasswordNoLogin
        // The forgot-password flow shows the editable number field with any prefilled prefix and
        // number; the logged-in flow instead retitles the screen and shows the account inside the
        // first title.
        if (toeSet) {
            binding.phoneNumberEdit.setEditType(loginType)
            binding.firstTitle.text = getStringRes(R.string.xc_str_auth_02978)
            binding.phoneNumberEdit.isVisible = true
            if (regionCode.isNotEmpty()) {
                binding.phoneNumberEdit.setPrefixText(regionCode)
            }
            if (number.isNotEmpty()) {
                binding.phoneNumberEdit.setPhoneNumber(number)
            }
        } else {
            binding.mainTitle.text = getStringRes(R.string.xc_str_auth_21855)
            binding.passwordEdit.setHint(getStringRes(R.string.xc_str_auth_21854))
            binding.firstTitle.text = if (loginType == LoginType.Email) {
                getStringRes(R.string.xc_str_auth_17040_2) + number
            } else {
                getStringRes(R.string.xc_str_auth_17040_1) + number
            }
        }
        binding.smsEdit.onEditChangeListener = object : EditSMSView.SmsEventListener {

            override fun onCodeRequested() {
                sendVerifyCode()
            }

            override fun onCodeInputChanged(count: Int, code: String) {
                // The flag turns true at four characters, so '123' keeps confirm disabled and
                // '1234' may enable it.
                isSMSCodeEnable = count >= 4
                refreshLoginButton()
                currentSMSNumber = code
            }

            override fun onCountDownStarted(countSeconds: Long) {
            }
        }

        val editNumberChangeListener = object : StatusCallback {
            // Each edit updates validity, primes the send button when it is idle, and becomes the
            // account used by both requests.
            override fun onResult(boolean: Boolean, string: String?) {
                isPhoneNumberEnable = boolean
                binding.smsEdit.setSendCodeSelectedIfIdle(isPhoneNumberEnable)
                phoneOrEmailNumber = string
                refreshLoginButton()
            }

            // Opens RegionSelectorActivity for a result and puts its non-empty RegionCode extra
            // into the number prefix; a thrown error is only logged, and the slide transition is
            // applied either way.
            override fun onFinish() {
                val instance = this@ForgetPasswordActivity
                // pick a region and show its code as the number prefix
                try {
                    val activity = UiUtils.findActivity(instance)
                    if (activity is FragmentActivity) {
                        LoginActionHelper.startForResult(
                            activity,
                            Intent(
                                instance,
                                RegionSelectorActivity::class.java
                            )
                        ) {
                            val extras = it.data
                            val countryINISO =
                                extras?.getStringExtra("RegionCode")
                            if (!TextUtils.isEmpty(countryINISO)) {
                                binding.phoneNumberEdit.setPrefixText(countryINISO)
                            }
                        }.subscribe(EmptyFailCallback())
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    AppLogger.error("tryActionWithLogin", e)
                }
                instance.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
            }

        }


        binding.passwordEditOld.onEditChangeListener = object : EditPasswordView.PasswordChangeListener {

            // Editing the old password hides the error that changePassword shows for code -6052.
            override fun onPasswordChanged(ready: Boolean, password: String) {
                isOldPasswordEnable = ready
                refreshLoginButton()
                currentOldPWDNumber = password
                if (binding.oldPassworlError.isVisible) {
                    binding.oldPassworlError.isVisible = false
                }
            }
        }

        binding.passwordEdit.onEditChangeListener = object : EditPasswordView.PasswordChangeListener {

            override fun onPasswordChanged(ready: Boolean, password: String) {
                isPasswordEnable = ready
                refreshLoginButton()
                currentPWDNumber = password
                // Editing either new-password field clears the mismatch hint set by changePassword
                // and restores the generic hint.
                if (binding.resetPasswordHint.isVisible) {
                    binding.resetPasswordHint.isVisible = false
                    binding.loginErrorHint.isVisible = true
                }
            }
        }

        binding.passwordEditCheck.onEditChangeListener = object : EditPasswordView.PasswordChangeListener {

            override fun onPasswordChanged(ready: Boolean, password: String) {
                isCheckPasswordEnable = ready
                refreshLoginButton()
                currentCheckPWDNumber = password

                if (binding.resetPasswordHint.isVisible) {
                    binding.resetPasswordHint.isVisible = false
                    binding.loginErrorHint.isVisible = true
                }
            }
        }

        binding.confirm.setOnClickListener {
            KeyboardUtils.hide(this)
            changePassword()
        }

        binding.phoneNumberEdit.onEditChangeListener = editNumberChangeListener
        // Seeds validity from the prefilled number, since the number listener only reports edits;
        // in the logged-in flow sending is allowed even if the check fails.
        if (loginType == LoginType.Email) {
            val emailOk = UiUtils.isValidEmail(number)
            val sendEnable = emailOk || !isForForgetPasswordNoLogin
            binding.smsEdit.setSendCodeSelectedIfIdle(sendEnable)
            isPhoneNumberEnable = emailOk
        } else {
            val phoneOk = TextFormatter.isValidPhone(0, number)
            val sendEnable = phoneOk || !isForForgetPasswordNoLogin
            binding.smsEdit.setSendCodeSelectedIfIdle(sendEnable)
            isPhoneNumberEnable = phoneOk
        }

        // initView runs last and may change setPassWordType, refreshing the button again through
        // switchType.
        refreshLoginButton()
        initView()
    }
}
