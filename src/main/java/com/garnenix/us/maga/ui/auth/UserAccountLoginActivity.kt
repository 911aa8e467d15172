/*
 * Runs the phone or email sign-in screen, where the user logs in with either a verification code
 * or a password. onCreate restores the last number, dialing prefix and any running code countdown
 * from the TimeDown preferences, then wires input listeners that update enable flags and refresh
 * the login button. sendVerifyCode asks LoginViewModel for a code, and startLoginState builds a
 * JSON request for phoneLogin and maps server error codes to hints or dialogs. Countdown end times
 * are stored under a key of prefix + number + "phone" or number + "email", so whenever the number
 * or prefix changes the stored end time is reloaded. onDestroy writes the number and prefix back.
 */
package com.garnenix.us.maga.ui.auth

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityCheckAccountStateBinding
import com.garnenix.us.maga.getColorCompat
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.auth.model.LoginViewModel
import com.garnenix.us.maga.ui.auth.region.RegionSelectorActivity
import com.garnenix.us.maga.ui.auth.util.LicenceUtil
import com.garnenix.us.maga.ui.member.EditProfileActivity
import com.garnenix.us.maga.ui.webview.BrowserActivity
import com.garnenix.us.maga.ui.widget.login.EditPasswordView
import com.garnenix.us.maga.ui.widget.login.EditSMSView
import com.solvevio.network.ClientErrorException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.DomainResolver
import unnamed.KeyboardUtils
import unnamed.LoadingDialog
import unnamed.LoginActionHelper
import unnamed.LoginCallback
import unnamed.Logger
import unnamed.MagaAlertDialog
import unnamed.StatusBarHelper
import unnamed.StatusCallback
import unnamed.TextFormatter
import unnamed.ToastUtil
import kotlin.math.abs

/**
 * The result is reported through finishWithResultOK; after a successful login it carries
 * "is_finish_login" set to true.
 */
class UserAccountLoginActivity :BaseMagaActivity() {
    /**
     * onCreate sets this model's isFilterErrorMsg and loginFrom before any request is made.
     */
    private val loginViewModel: LoginViewModel by viewModels()
    private lateinit var binding: ActivityCheckAccountStateBinding
    /**
     * Only the input listeners and onCreate set these three flags, and refreshLoginButton combines
     * them with the visibility of the code and password fields.
     */
    private var isPasswordEnable: Boolean = false
    private var isPhoneNumberEnable: Boolean = false
    private var isSMSCodeEnable: Boolean = false
    /**
     * Latest password text; startLoginState sends its sha256 hash, not the text itself.
     */
    private var currentPWDNumber: String? = null
    /**
     * Latest code text; phone login in code mode refuses to start while this is empty.
     */
    private var currentSMSNumber: String? = null
    /**
     * Taken from the "from" extra, where a missing or empty value becomes "other".
     */
    private var loginFrom: String = "other"
    /**
     * Prefix restored in onCreate, defaulting to "+1"; the successful-login branch builds the
     * phone countdown key it clears from this value.
     */
    var prefixNumber: String?=null
    /**
     * Prefix currently chosen. The region selector updates it, it forms part of every other phone
     * countdown key, and onDestroy saves it.
     */
    private var lastPrefixNumber: String?=null
    /**
     * Numbers saved on the last onDestroy; each is an empty string when nothing was saved.
     */
    private var phoneNumberFromSp:String?=null
    private var emailNumberFromSp:String?=null
    /**
     * Null is possible after onResult delivers null data; onDestroy skips saving in that case.
     */
    var phoneOrEmailNumber:String? = null // 当前edit中phone或者email

    private var prefixAndPhone:String? = null

    /**
     * Read once from the "__intent_third_auth" extra; a missing or non-LoginType value falls back
     * to Phone, and the value stays fixed for the screen's lifetime.
     */
    private val loginType: LoginType by lazy {
        intent?.extras?.get("__intent_third_auth")?.let {
            it as? LoginType?
        } ?: LoginType.Phone
    }

    private val PHONE = "phone"
    private val EMAIL = "email"

    /**
     * Absolute countdown end times in epoch milliseconds, read from preferences; 0 means no
     * countdown.
     */
    private var endTimeForAccount_Phone: Long = 0
    private var endTimeForAccount_Email: Long = 0
    /**
     * isCounting_fun copies one of the two end times here, and isCountToStart subtracts the
     * current time from it to resume the remaining countdown.
     */
    private var lastTime: Long = 0 // 倒计时结束的时刻

    companion object {
        const val TAG = "SMSLoginActivity"
        /**
         * Message id posted with a 600 ms delay in onCreate to focus the number field.
         */
        const val SHOW_KEY_BOARD = 11
    }

    /**
     * The no-argument Handler uses the looper of the thread that creates it, here the main thread;
     * onDestroy removes its pending messages so it does not touch the views afterwards.
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == SHOW_KEY_BOARD) {
                binding.phoneNumberEdit.requestInputFocus()
            }
        }
    }

    /**
     * Called with no arguments, this hides the hint and keeps its old text; a text is only
     * replaced when non-null, and show defaults to false, so the -6003 and -6028 cases set text
     * without showing it.
     */
    private fun onLoginError(errorStr: String? =null, show: Boolean = false) {
        if (errorStr != null) {
            binding.loginErrorHint.text = errorStr
        }
        binding.loginErrorHint.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun refreshLoginButton() {
        binding.smsEdit.setCodeTextHighlightColor()
        // Every input change and mode switch goes through here, so any edit hides a previous
        // error.
        onLoginError()

        // 设置并判断button是否可点击
        binding.tvCheckAccountState.isEnabled =
            isPhoneNumberEnable && ((isSMSCodeEnable && binding.smsEdit.visibility == View.VISIBLE) || (isPasswordEnable && binding.passwordEdit.visibility ==View.VISIBLE))

        // Enabling needs a valid number plus either a code of at least 4 characters with the code
        // field visible or a valid password with the password field visible; e.g. valid phone,
        // "1234", code mode gives the blue style.
        if (binding.tvCheckAccountState.isEnabled) {
            binding.tvCheckAccountState.setBackgroundResource(R.drawable.bg_blue_maga_1_4)
            binding.tvCheckAccountState.setTextColor(getColorCompat(R.color.primary_7))
        } else {
            binding.tvCheckAccountState.setBackgroundResource(R.drawable.bg_blue_maga_1_4_50)
            binding.tvCheckAccountState.setTextColor(getColorCompat(R.color.gray_6))
        }
    }

    /**
     * Runs when the code view requests a code. It reads the prefix shown in the input view; an
     * empty number or prefix restores the send label and sends nothing.
     */
    private fun sendVerifyCode() {
        val phoneZoneNumber = binding.phoneNumberEdit.getPrefixText()
        if (TextUtils.isEmpty(phoneOrEmailNumber) || TextUtils.isEmpty(phoneZoneNumber)) {
            binding.smsEdit.setSendCodeText()
            return
        }



        // Email mode sends only the address; phone mode sends the number and the region code
        // derived from the prefix.
        val data = JSONObject()

        if (loginType == LoginType.Email) {  // email验证码
            data.put("email", phoneOrEmailNumber)
        } else { // phone验证码
            data.put("phone", phoneOrEmailNumber)
            data.put("region_code", TextFormatter.toRegionCode(phoneZoneNumber))
        }

        // On success the code view starts its countdown, which fires onCountDownStarted to store
        // the end time; loading marks the view busy and failure clears that state. The trailing
        // lambda is empty.
        loginViewModel.sendLoginSMSCode(loginType, data, object : LoginCallback {
            override fun success(auth: XCAuth, type: LoginType) {
                binding.smsEdit.showInputKeyboard()
                binding.smsEdit.startCountDown()
                binding.smsEdit.setIsload(false)
            }

            override fun failed(throwable: Throwable) {
                throwable.printStackTrace()
                binding.smsEdit.setIsload(false)
                // lifecycleScope cancels this coroutine once the activity is destroyed, so the UI
                // reset is skipped then.
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.smsEdit.setSendCodeText()
                    ToastUtil.show(throwable.message)
                    if (loginType == LoginType.Email) {
                        // Zeroing the stored end time makes isCounting_fun return false later, so
                        // a failed send leaves no countdown to resume.
                        UiUtils.getPreferences(MagaSharedPreferences.TimeDown).edit()
                            .putLong(phoneOrEmailNumber+EMAIL, 0).apply()
                    }
                    // The key uses lastPrefixNumber, matching the key written in
                    // onCountDownStarted.
                    if (loginType == LoginType.Phone) {
                        UiUtils.getPreferences(MagaSharedPreferences.TimeDown).edit()
                            .putLong(lastPrefixNumber + phoneOrEmailNumber + PHONE, 0).apply()
                    }
                }
            }

            override fun loading(cancelable: Boolean) {
                binding.smsEdit.setIsload(true)
            }
        }) {

        }
    }

    // 启动 登录流程
    private fun startLoginState() {
        // Called from the login button, which refreshLoginButton only enables for complete input.
        KeyboardUtils.hide(this)
        val phoneZoneNumber = binding.phoneNumberEdit.getPrefixText()

        // True whenever the password field is visible, i.e. password mode for both phone and
        // email.
        val isEmailVisible = binding.passwordEdit.visibility == View.VISIBLE

        // Email needs only a non-empty address here; phone in code mode needs number, prefix and
        // code; phone in password mode passes without checks at this point.
        if (loginType == LoginType.Email) {
            if (TextUtils.isEmpty(phoneOrEmailNumber)) {
                ToastUtil.show(getStringRes(R.string.phone_login_email_format_error))
                return
            }

        } else if (!isEmailVisible && (TextUtils.isEmpty(phoneOrEmailNumber) || TextUtils.isEmpty(phoneZoneNumber) ||  TextUtils.isEmpty(currentSMSNumber))) {
            ToastUtil.show(getStringRes(R.string.phone_login_receive_sms_error))
            return
        }


        val data = JSONObject()

        if (loginType == LoginType.Email) {
            data.put("email", phoneOrEmailNumber)
        } else {
            data.put("region_code", TextFormatter.toRegionCode(phoneZoneNumber))
            data.put("phone", phoneOrEmailNumber)
        }


        // 密码框可见代表是密码登录，否则是验证码登录
        if (isEmailVisible) {
            data.put("pw", UiUtils.sha256(currentPWDNumber))
        } else {
            data.put("code", currentSMSNumber)
        }

        // login_type is always 1 for this screen.
        data.put("login_type", 1)

        // The dialog shown here is dismissed in both success and failed; the loading callback does
        // nothing.
        LoadingDialog.show(this)
        loginViewModel.phoneLogin(phoneOrEmailNumber, isEmailVisible, loginType, data, object : LoginCallback {
            override fun success(auth: XCAuth, type: LoginType) {
                // A regular user is sent on to EditProfileActivity with the login type and the
                // new-user flag; otherwise the launched coroutine is empty.
                if (UserProfileManager.isRegularUser()) {
                        LoginActionHelper.startForResult(this@UserAccountLoginActivity, Intent(this@UserAccountLoginActivity, EditProfileActivity::class.java).apply {
                            putExtra("__intent_third_auth", type)
                            putExtra("__login_is_new_user", auth.isNewUser)
                        }) {}
                } else {
                    lifecycleScope.launch(Dispatchers.Main) {
                    }
                }
                // Both countdown keys are cleared; the phone key here is built with prefixNumber,
                // the prefix restored in onCreate.
                UiUtils.getPreferences(MagaSharedPreferences.TimeDown).edit()
                    .putLong(prefixNumber + phoneOrEmailNumber + PHONE, 0).apply()
                UiUtils.getPreferences(MagaSharedPreferences.TimeDown).edit()
                    .putLong( phoneOrEmailNumber + EMAIL, 0).apply()
                LoadingDialog.dismiss(this@UserAccountLoginActivity)
                finishWithResultOK(Intent().putExtra("is_finish_login", true))
            }

            override fun failed(throwable: Throwable) {
                // -6003 offers a mode switch (dialog type 2), -6010 to -6012 show a code failure,
                // -6028 shows dialog type 1, -6029 shows the region message, and other client
                // errors are toasted. Any other throwable only dismisses the loading dialog.
                if (throwable is ClientErrorException) {
                    when (throwable.errCode()) {
                        -6003 -> {
                            val errStr = if (loginType == LoginType.Email) getStringRes(R.string.phone_login_password_hint_for_email) else getStringRes(R.string.phone_login_password_hint)
                            onLoginError(errorStr = errStr)
                            showDialog(loginType, 2)
                        }
                        -6010, -6011, -6012 -> {
                            binding.smsEdit.setSendCodeTextColorNormal()
                            onLoginError(getStringRes(R.string.phone_login_sms_code_verify_fail), true)
                        }
                        -6028 -> {
                            onLoginError(getStringRes(R.string.phone_login_email_sms_needed))
                            showDialog(loginType, 1)
                        }
                        -6029 -> {
                            val errStr = if (loginType == LoginType.Email) getStringRes(R.string.phone_login_region_not_support_reg_for_email) else getStringRes(R.string.phone_login_region_not_support_reg)
                            onLoginError(errorStr = errStr, show = true)
                        }
                        else ->  {
                            ToastUtil.showError(throwable)
                            onLoginError()
                        }
                    }
                }
                LoadingDialog.dismiss(this@UserAccountLoginActivity)
            }

            override fun loading(cancelable: Boolean) {
            }
        })
    }

    /**
     * data 1 picks the email tip; any other value picks the phone or email code tip by type. The
     * negative button only closes the dialog.
     */
    fun showDialog(type: LoginType, data: Int) {
        val errStr = if (data == 1) {
            getStringRes(R.string.phone_login_email_tips)
        } else {
            if (type== LoginType.Phone) {
                getStringRes(R.string.phone_login_sms_tips)
            } else {
                getStringRes(R.string.phone_login_sms_tips_for_email)
            }
        }
        MagaAlertDialog.AlertDialogBuilder(
            this, null, errStr
        ).setPositiveButton(
            getStringRes(R.string.login_switch_to_sms)
        ) {
            // This flips the current mode rather than forcing one, matching the switchLoginType
            // click listener: selected means password mode.
            binding.switchLoginType.isSelected = !binding.switchLoginType.isSelected
            if (binding.switchLoginType.isSelected) {
                binding.loginForget.visibility = View.VISIBLE
                // The code field becomes INVISIBLE (keeping its space) while the password field
                // uses GONE; refreshLoginButton only counts VISIBLE, so both count as hidden.
                binding.smsEdit.visibility = View.INVISIBLE
                binding.passwordEdit.visibility = View.VISIBLE
                binding.switchLoginType.setText(R.string.phone_login_title)
            } else {
                binding.smsEdit.visibility = View.VISIBLE
                binding.passwordEdit.visibility = View.GONE
                binding.loginForget.visibility = View.GONE
                binding.switchLoginType.setText(R.string.phone_login_by_password)
            }
            this.refreshLoginButton()
        }.setNegativeButton(
            getStringRes(R.string.check_account_state_title), null
        ).show()
    }



    /**
     * Called from onCreate, onResult and onRestart. A running countdown resumes with its remaining
     * time, e.g. lastTime 25000 ms ahead restarts at 25000; otherwise the label resets, the
     * duration goes back to 60000 ms and the send button is enabled only for usable input.
     */
    fun isCountToStart() {
        val ret = isCounting_fun(loginType)
        if (ret) {
            binding.smsEdit.restartCountDown(lastTime - System.currentTimeMillis())
            binding.smsEdit.startCountDown()
            // Arguments are the code view's selected state and whether its send label gets the
            // active colour.
            setIsSelectedAndOnSelectedCode(true, false)
        } else {
            binding.smsEdit.setSendCodeText("Get code")
            binding.smsEdit.restartCountDown(60000)
            if (loginType == LoginType.Phone) {
                if (phoneOrEmailNumber == null) {
                    setIsSelectedAndOnSelectedCode(false, false)
                    return
                }
                // Phone needs at least 6 characters, e.g. "12345" stays disabled while "123456"
                // enables sending.
                if (phoneOrEmailNumber!!.length < 6) {
                    setIsSelectedAndOnSelectedCode(false, false)
                    return
                }
            }
            if (loginType == LoginType.Email) {
                if (!UiUtils.isValidEmail(phoneOrEmailNumber)) {
                    setIsSelectedAndOnSelectedCode(false, false)
                    return
                }
            }
            setIsSelectedAndOnSelectedCode(true, true)
        }
    }
    //true代表在计时
    fun isCounting_fun(loginType: LoginType) : Boolean {
        if (loginType == LoginType.Phone) {
            lastTime = endTimeForAccount_Phone
            if (abs(System.currentTimeMillis() - lastTime) > 60000) return false
            if (System.currentTimeMillis() >= lastTime ) {
                return false
            } else {
                return true
            }
        } else {
            lastTime = endTimeForAccount_Email
            if (abs(System.currentTimeMillis() - lastTime) > 60000) return false
            if (System.currentTimeMillis() >= lastTime ) {
                return false
            } else {
                return true
            }
        }
    }

    /**
     * Preferences are read before inflating, the listeners are attached before isCountToStart, and
     * the prefix is set after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        phoneNumberFromSp = UiUtils.getPreferences(MagaSharedPreferences.TimeDown).getString("key_phone_number", "")
        emailNumberFromSp = UiUtils.getPreferences(MagaSharedPreferences.TimeDown).getString("key_email_number", "")
        prefixNumber = UiUtils.getPreferences(MagaSharedPreferences.TimeDown).getString("key_prefix_number", "+1")
        lastPrefixNumber = prefixNumber
        // Set before any request this screen makes.
        loginViewModel.isFilterErrorMsg = true


        if (intent != null) {
            // ifEmpty and the elvis both map to "other", so "" and a missing extra behave alike.
            loginFrom = intent.getStringExtra("from")?.ifEmpty { "other" } ?: "other"
            loginViewModel.loginFrom = loginFrom
        }

        StatusBarHelper.applyStatusBar(this)
        binding = ActivityCheckAccountStateBinding.inflate(this.layoutInflater)
        this.setContentView(binding.root)


        // Stays disabled until a listener reports valid input and refreshLoginButton runs.
        binding.tvCheckAccountState.isEnabled = false
        LicenceUtil.setLicenceView(this, binding.licence)
        binding.phoneNumberEdit.setEditType(loginType)

        // The countdown key is built from the restored values, e.g. an empty saved number with
        // prefix "+1" reads key "+1phone".
        if (loginType == LoginType.Phone) {
            phoneOrEmailNumber = phoneNumberFromSp
            isPhoneNumberEnable = binding.phoneNumberEdit.isValidInput(phoneOrEmailNumber)
            endTimeForAccount_Phone = UiUtils.getPreferences(MagaSharedPreferences.TimeDown).getLong(lastPrefixNumber + phoneOrEmailNumber + PHONE, 0)
        }
        if (loginType == LoginType.Email) {
            phoneOrEmailNumber = emailNumberFromSp
            isPhoneNumberEnable = binding.phoneNumberEdit.isValidInput(phoneOrEmailNumber)
            endTimeForAccount_Email = UiUtils.getPreferences(MagaSharedPreferences.TimeDown).getLong(phoneOrEmailNumber + EMAIL, 0)
        }




        // onFinish opens the region selector; a non-empty returned "RegionCode" replaces both the
        // shown prefix and lastPrefixNumber, and an empty one is ignored.
        binding.phoneNumberEdit.onEditChangeListener = object : StatusCallback {
                override fun onFinish() {
                    LoginActionHelper.startForResult(this@UserAccountLoginActivity, Intent(this@UserAccountLoginActivity, RegionSelectorActivity::class.java)) { result ->
                        val code = result.data?.getStringExtra("RegionCode")
                        if (!TextUtils.isEmpty(code)) {
                            binding.phoneNumberEdit.setPrefixText(code)

                            lastPrefixNumber = code

                        }
                    }
                    overridePendingTransition(R.anim.login_path_from_bottom_to_top_enter, R.anim.push_top_out)
                }

                override fun onResult(result: Boolean, data: String?) {
                    isPhoneNumberEnable = result
                    refreshLoginButton()
                    phoneOrEmailNumber = data
                    binding.smsEdit.setSendCodeText("Get code")
                    // Both end times are reloaded because the keys depend on the new number, then
                    // isCountToStart resumes or resets the countdown.
                    endTimeForAccount_Phone = UiUtils.getPreferences(MagaSharedPreferences.TimeDown).getLong( lastPrefixNumber + phoneOrEmailNumber + PHONE, 0)
                    endTimeForAccount_Email = UiUtils.getPreferences(MagaSharedPreferences.TimeDown).getLong(phoneOrEmailNumber + EMAIL, 0)
                    isCountToStart()
                }

            }

        // Delayed so the number field takes focus 600 ms after creation.
        handler.sendEmptyMessageDelayed(SHOW_KEY_BOARD, 600)

        binding.tvCheckAccountState.setOnClickListener {
            startLoginState()
        }

        binding.smsEdit.onEditChangeListener = object : EditSMSView.SmsEventListener {
            override fun onCodeInputChanged(length: Int, data: String) {
                // e.g. "123" keeps the button off and "1234" allows it.
                isSMSCodeEnable = length >= 4
                refreshLoginButton()
                currentSMSNumber = data
            }

            // time is stored as given, and isCounting_fun later compares it with
            // System.currentTimeMillis as an end time.
            override fun onCountDownStarted(time: Long) {
                if (loginType == LoginType.Phone) {
                    UiUtils.getPreferences(MagaSharedPreferences.TimeDown).edit().putLong(lastPrefixNumber + phoneOrEmailNumber+PHONE, time).apply()
                }
                if (loginType == LoginType.Email) {
                    UiUtils.getPreferences(MagaSharedPreferences.TimeDown).edit().putLong(phoneOrEmailNumber+EMAIL, time).apply()
                }
            }


            override fun onCodeRequested() {
                sendVerifyCode()
            }
        }

        binding.passwordEdit.onEditChangeListener = object :
            EditPasswordView.PasswordChangeListener {
            // result is the password view's own validity verdict.
            override fun onPasswordChanged(result: Boolean, pwd: String) {
                isPasswordEnable = result
                refreshLoginButton()
                currentPWDNumber = pwd
            }
        }

        binding.passwordEdit.setHint(getStringRes(R.string.phone_login_password_hint_for_sign_in))

        // Same toggle as the dialog's positive button; selected means password mode.
        binding.switchLoginType.setOnClickListener {
            binding.switchLoginType.isSelected = !binding.switchLoginType.isSelected
            if (binding.switchLoginType.isSelected) {
                binding.loginForget.visibility = View.VISIBLE
                binding.smsEdit.visibility = View.INVISIBLE
                binding.passwordEdit.visibility = View.VISIBLE
                binding.switchLoginType.setText(R.string.phone_login_title)
            } else {
                binding.smsEdit.visibility = View.VISIBLE
                binding.passwordEdit.visibility = View.GONE
                binding.loginForget.visibility = View.GONE
                binding.switchLoginType.setText(R.string.phone_login_by_password)
            }
            this@UserAccountLoginActivity.refreshLoginButton()
        }

        // Passes the login type, current number, a flag and the region code; any returned number,
        // prefix or password is filled in. "__login_from_register" finishes this screen with OK
        // and may open EditProfileActivity.
        binding.loginForget.setOnClickListener {
            binding.smsEdit.setSendCodeText("Get code")
            LoginActionHelper.startForResult(this, Intent(this, ForgetPasswordActivity::class.java).apply {
                putExtra("__intent_third_auth", loginType)
                putExtra("__intent_data", phoneOrEmailNumber)
                putExtra("__intent_extra", true)
                putExtra("RegionCode", TextFormatter.toRegionCode(binding.phoneNumberEdit.getPrefixText()))
            }) { result ->
                result.data?.apply {
                    getStringExtra("__intent_extra")?.let {
                        binding.phoneNumberEdit.setPhoneNumber(it)
                    }
                    getStringExtra("__intent_index")?.let {
                        binding.phoneNumberEdit.setPrefixText(it)
                    }
                    getStringExtra("__intent_data")?.let {
                        binding.passwordEdit.setPassword(it)
                    }
                    if (getBooleanExtra("__login_from_register", false)) {
                        finishWithResultOK()
                        if (UserProfileManager.isRegularUser()) {
                                LoginActionHelper.startForResult(this@UserAccountLoginActivity, Intent(this@UserAccountLoginActivity, EditProfileActivity::class.java).apply {
                                    putExtra("__intent_third_auth", loginType.type)
                                    putExtra("__login_is_new_user", getBooleanExtra("__login_is_new_user", false))
                                }) {}
                        }
                    }
                }
            }
        }

        // Opens the browser at the domain resolved for the current region. A request code of -1
        // means no result comes back, as with startActivity.
        binding.qaCheck.setOnClickListener {
            val intent = Intent(this, BrowserActivity::class.java).apply {
                Logger.d()
                this.putExtra("url", DomainResolver.resolveDomain(DomainResolver.getRegion()))
            }
            // The Bundle overload exists only from JELLY_BEAN on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.startActivityForResult(intent, -1, null)
            } else {
                this.startActivityForResult(intent, -1)
            }
        }

        // Runs after the listeners are attached so the countdown state matches the restored
        // number.
        isCountToStart()

        binding.phoneNumberEdit.setPrefixText(prefixNumber)
        lastPrefixNumber = prefixNumber
        // Places the cursor after the restored number, or at 0 when none was saved.
        if (TextUtils.isEmpty(phoneOrEmailNumber)) binding.phoneNumberEdit.setCursorEnd(0) else phoneOrEmailNumber?.let { binding.phoneNumberEdit.setCursorEnd(it.length) }

        binding.smsEdit.setIsload(false)
    }

    /**
     * The number is saved only when non-null; the prefix is always saved, so the next onCreate
     * restores both.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.phoneNumberEdit.detachInput()
        binding.smsEdit.releaseInput()
        handler.removeCallbacksAndMessages(null)

        if (loginType == LoginType.Phone && phoneOrEmailNumber != null) UiUtils.getPreferences(MagaSharedPreferences.TimeDown).edit().putString("key_phone_number", phoneOrEmailNumber).apply()
        if (loginType == LoginType.Email && phoneOrEmailNumber != null) UiUtils.getPreferences(MagaSharedPreferences.TimeDown).edit().putString("key_email_number", phoneOrEmailNumber).apply()
        UiUtils.getPreferences(MagaSharedPreferences.TimeDown).edit().putString("key_prefix_number", lastPrefixNumber).apply()
    }

    /**
     * Rereads both end times, since the countdown keys may have been written while the screen was
     * stopped, then resumes or resets the countdown display.
     */
    override fun onRestart() {
        super.onRestart()
        endTimeForAccount_Phone = UiUtils.getPreferences(MagaSharedPreferences.TimeDown).getLong(lastPrefixNumber + phoneOrEmailNumber + PHONE, 0)
        endTimeForAccount_Email = UiUtils.getPreferences(MagaSharedPreferences.TimeDown).getLong(phoneOrEmailNumber + EMAIL, 0)
        isCountToStart()
    }

    fun setIsSelectedAndOnSelectedCode(isSelected: Boolean, isSelectedCode: Boolean) {
        binding.smsEdit.setSelected(isSelected)
        binding.smsEdit.postSendCodeColor(isSelectedCode)
    }
}
