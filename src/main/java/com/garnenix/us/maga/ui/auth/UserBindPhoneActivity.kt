/*
 * Binds a phone number to the current account, or replaces it when the launch extra says so, using
 * an SMS code. The phone input callback stores the entered number, looks up a saved countdown end
 * time under the key prefix + number + "phone", and then resumes or resets the resend countdown.
 * The SMS view asks for a code through sendBindVerifyCode and reports what is typed, which enables
 * the OK button. Pressing OK runs startBindPhone, which posts region code, phone, login type and
 * code through loginViewModel.bindPhone and shows a result dialog. Countdown end times persist in
 * the TimeDown preferences, so they outlive the activity.
 */
package com.garnenix.us.maga.ui.auth

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityBindPhoneBinding
import com.garnenix.us.maga.getColorCompat
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.logDebug
import com.garnenix.us.maga.ui.auth.model.LoginViewModel
import com.garnenix.us.maga.ui.auth.region.RegionSelectorActivity
import com.garnenix.us.maga.ui.webview.BrowserActivity
import com.garnenix.us.maga.ui.widget.login.EditSMSView
import com.solvevio.network.ClientErrorException
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.AppDispatchers
import unnamed.AuthCallback
import unnamed.DomainResolver
import unnamed.ErrorReportingCallback
import unnamed.LoadingDialog
import unnamed.LoginActionHelper
import unnamed.Logger
import unnamed.MagaAlertDialog
import unnamed.NetworkType
import unnamed.StatusCallback
import unnamed.TextFormatter
import unnamed.ToastUtil

class UserBindPhoneActivity : BaseMagaActivity() {
    lateinit var binding: ActivityBindPhoneBinding
    private val loginViewModel by viewModels<LoginViewModel>()
    /**
     * End timestamp in milliseconds loaded from preferences for the current prefix and number;
     * isCounting_fun compares it with the current time.
     */
    private var endTimeForAccount_Phone: Long = 0
    /**
     * Latest text from the SMS code input, sent as the "code" field when binding.
     */
    private var currentSMSNumber: String? = null
    /**
     * Number reported by the phone input callback; the requests send it only under the "phone"
     * key.
     */
    private var phoneOrEmailNumber: String? = null

    /**
     * Prefix used to build preference keys, restored from "key_prefix_number" with "+1" as the
     * default and replaced when a region is picked. The requests themselves read the prefix from
     * the input view instead.
     */
    var lastPrefixNumber: String? = null
    /**
     * Set by the phone input callback; refreshLoginButton combines it with isSMSCodeEnable.
     */
    private var isPhoneNumberEnable = false
    private var isSMSCodeEnable = false

    /**
     * Copy of endTimeForAccount_Phone made by isCounting_fun, read by isCountToStart to compute
     * the remaining countdown.
     */
    private var lastTime: Long = 0

    /**
     * A missing or non-Boolean extra gives false. True selects login_type 3 and the "bind a new
     * phone number" title.
     */
    private val isFromChange by lazy {
        intent?.extras?.get("__intent_extra") as? Boolean ?: false
    }

    /**
     * Message 11 moves focus to the phone input; onCreate posts it 600 ms after setup, and
     * onDestroy removes pending messages so none runs after the views are released.
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 11) {
                binding.phoneNumberEdit.requestInputFocus()
            }
        }
    }
    /**
     * Suffixes that separate phone and email countdown entries in the TimeDown preferences.
     */
    private val PHONE = "phone"
    private val EMAIL = "email"


    /**
     * With no number or no prefix, only the send-code text is reset and no request is made. The
     * loading callback sets the loading state on whatever flag it gets, and success or failure
     * clears it.
     */
    private fun sendBindVerifyCode() {
        val prefix = binding.phoneNumberEdit.getPrefixText()
        if (TextUtils.isEmpty(phoneOrEmailNumber) || TextUtils.isEmpty(prefix)) {
            binding.smsEdit.setSendCodeText()
            return
        }
        val param = JSONObject().apply {
            put("phone", phoneOrEmailNumber)
            put("region_code", TextFormatter.toRegionCode(prefix))
        }
        loginViewModel.sendLoginSMSCode(LoginType.Phone, param, object :
            AuthCallback {
            override fun failed(throwable: Throwable) {
                throwable.printStackTrace()
                binding.smsEdit.setIsload(false)
                // Runs on the main dispatcher inside lifecycleScope, so the text reset and toast
                // are dropped if the activity is already destroyed.
                lifecycleScope.launch(AppDispatchers.main()) {
                    binding.smsEdit.setSendCodeText()
                    ToastUtil.show(throwable.message)
                }
            }

            override fun success(auth: XCAuth, loginType: LoginType) {
                binding.smsEdit.showInputKeyboard()
                binding.smsEdit.startCountDown()
                binding.smsEdit.setIsload(false)
            }

            override fun loading(loading: Boolean) {
                binding.smsEdit.setIsload(true)
            }
        }, {})
    }

    /**
     * Offline, the no-signal string is only passed to logDebug and the method returns without
     * showing the loading dialog.
     */
    private fun startBindPhone() {
        if (!NetworkType.isAvailable()) {
            logDebug(this, getStringRes(R.string.no_signal))
            return
        }
        val dialNumber = binding.phoneNumberEdit.getPrefixText()
        val jsonObject = JSONObject().apply {
            put("region_code", TextFormatter.toRegionCode(dialNumber))
            put("phone", phoneOrEmailNumber)
            // 3 when replacing an existing number, 2 for a first bind.
            val loginType = if (isFromChange) {
                3
            } else {
                2
            }
            put("login_type", loginType)
            put("code", currentSMSNumber)
        }

        // Shown before the request; both the success and failure paths dismiss it, because the
        // loading callback does nothing.
        LoadingDialog.show(this)
        AuthManager.currentLoginType
        loginViewModel.bindPhone(AuthManager.currentLoginType, jsonObject, object : AuthCallback {
            override fun failed(throwable: Throwable) {
                if (throwable is ClientErrorException) {
                    // -6010 to -6012 show the SMS error hint and a toast; -6021 hides the hint
                    // behind the "already bound" text and opens the -6021 dialog; any other code
                    // shows a toast and hides the hint.
                    when (throwable.errCode()) {
                        in arrayOf(-6010, -6011, -6012) -> {
                            binding.smsEdit.setSendCodeTextColorNormal()
                            onLoginError(getStringRes(R.string.login_sms_error_hint), true)
                            ToastUtil.show(getStringRes(R.string.app_reset_password_no_sim))
                        }
                        -6021 -> {
                            onLoginError(getStringRes(R.string.account_already_bindError), false)
                            mShowDialog(-6021)
                        }
                        else -> {
                            ToastUtil.showError(throwable)
                            onLoginError(null, false)
                        }
                    }
                } else {
                    ToastUtil.showError(throwable)
                }
                // Failures that are not ClientErrorException show an error toast; the loading
                // dialog is closed in every case.
                LoadingDialog.dismiss(this@UserBindPhoneActivity)

            }

            override fun success(auth: XCAuth, loginType: LoginType) {
                mShowDialog(1)
                // Zeroing the stored end times stops a later visit from resuming a countdown: with
                // 0, isCounting_fun sees a gap far above 60000 ms and returns false. The phone key
                // uses the prefix from the input view, and the email key uses the number alone.
                UiUtils.getPreferences(MagaSharedPreferences.TimeDown)
                    .edit()
                    .putLong(dialNumber + phoneOrEmailNumber + PHONE, 0)
                    .apply()
                UiUtils.getPreferences(MagaSharedPreferences.TimeDown)
                    .edit()
                    .putLong(phoneOrEmailNumber + EMAIL, 0)
                    .apply()
                LoadingDialog.dismiss(this@UserBindPhoneActivity)
            }

            override fun loading(loading: Boolean) {

            }
        })

    }

    /**
     * OK starts the bind; the help control opens the feedback page.
     */
    private fun onClickBindPhone() {
        binding.tvOk.setOnClickListener {
            startBindPhone()
        }

        binding.qaCheck.setOnClickListener {
            onFeedbackClicked()
        }
    }

    private fun onFeedbackClicked() {

        // The URL comes from DomainResolver for the current region.
        val intent = Intent(this, BrowserActivity::class.java).apply {
            Logger.d()
            val region = DomainResolver.getRegion()
            DomainResolver.resolveDomain(region).apply {
                putExtra("url", this)
            }
        }
        // The three-argument call that takes an options bundle exists from API 16. A negative
        // request code means no result is delivered back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startActivityForResult(intent, -1, null)
        } else {
            startActivityForResult(intent, -1)
        }
    }

    /**
     * The text is replaced only when one is given; the visibility is set on every call.
     */
    private fun onLoginError(errorHintText: String? = null, errorHintVisible: Boolean = false) {
        if (errorHintText != null) {
            binding.loginErrorHint.text = errorHintText
        }
        binding.loginErrorHint.visibility = if (errorHintVisible) View.VISIBLE else View.GONE
    }

    /**
     * Also hides the error hint, so any edit clears an earlier error. The button is enabled only
     * when the number is valid, at least 4 code characters are typed, and the SMS view is visible.
     */
    private fun refreshLoginButton() {
        binding.smsEdit.setCodeTextHighlightColor()
        binding.loginErrorHint.visibility = View.GONE
        val enable =
            isPhoneNumberEnable && isSMSCodeEnable && binding.smsEdit.visibility == View.VISIBLE
        binding.tvOk.isEnabled = enable
        if (enable) {
            binding.tvOk.setBackgroundResource(R.drawable.login_login_button_bg)
            binding.tvOk.setTextColor(getColorCompat(R.color.app_text_primary))
        } else {
            binding.tvOk.setBackgroundResource(R.drawable.login_get_code_btn_bg)
            binding.tvOk.setTextColor(getColorCompat(R.color.app_text_secondary))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lastPrefixNumber =
            UiUtils.getPreferences(MagaSharedPreferences.TimeDown).getString("key_prefix_number", "+1")

        binding = ActivityBindPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //电话
        val numberEditListener = object : StatusCallback {
            // The number is stored before the key is read, so the lookup matches the key written
            // by onCountDownStarted for the same prefix and number.
            override fun onResult(isEnable: Boolean, phoneDialNumber: String?) {
                isPhoneNumberEnable = isEnable
                refreshLoginButton()
                phoneOrEmailNumber = phoneDialNumber
                binding.smsEdit.setSendCodeText("Get code")
                endTimeForAccount_Phone =
                    UiUtils.getPreferences(MagaSharedPreferences.TimeDown).getLong(lastPrefixNumber + phoneOrEmailNumber + PHONE, 0)

                isCountToStart()

            }

            // Opens the region selector; a non-empty "RegionCode" result updates both the input
            // prefix and lastPrefixNumber. Launch failures are only logged. The slide-up
            // transition is applied after the launch.
            override fun onFinish() {
                val context = this@UserBindPhoneActivity
                try {
                    UiUtils.findActivity(context)?.takeIf { it is FragmentActivity }?.apply {
                        LoginActionHelper.startForResult(
                            this as FragmentActivity,
                            Intent(this@UserBindPhoneActivity, RegionSelectorActivity::class.java)
                        ) { result ->
                            result.data?.run {
                                getStringExtra("RegionCode")
                            }.takeIf {
                                !TextUtils.isEmpty(it)
                            }?.also { phoneDialNumber ->
                                binding.phoneNumberEdit.setPrefixText(phoneDialNumber)
                                lastPrefixNumber = phoneDialNumber
                            }
                        }.observe(ErrorReportingCallback())
                    }
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                    Logger.logThrowable("tryActionWithLogin", throwable)
                }

                this@UserBindPhoneActivity.overridePendingTransition(
                    R.anim.anim_animation_bottom_up_faster,
                    R.anim.anim_animation_default_no
                )

            }
        }
        binding.phoneNumberEdit.onEditChangeListener = numberEditListener
        handler.sendEmptyMessageDelayed(11, 600)
        binding.smsEdit.onEditChangeListener = object :
            EditSMSView.SmsEventListener {
            // Saves the end time under the same key onResult reads, so entering the same number
            // again resumes the countdown.
            override fun onCountDownStarted(mLastTime: Long) {
                UiUtils.getPreferences(MagaSharedPreferences.TimeDown)
                    .edit().putLong(lastPrefixNumber + phoneOrEmailNumber + PHONE, mLastTime).apply()
            }

            override fun onCodeRequested() {
                sendBindVerifyCode()
            }

            override fun onCodeInputChanged(codeLength: Int, inputText: String) {
                // 4 or more characters count as a complete code.
                isSMSCodeEnable = codeLength >= 4
                refreshLoginButton()
                currentSMSNumber = inputText
            }

        }


        onClickBindPhone()

        if (isFromChange) {
            binding.bindDesc.visibility = View.GONE
            binding.bindTitle.text = getStringRes(R.string.account_edit_bind_a_new_phone_number)
        }
    }

    /**
     * Releases the input views and clears the delayed focus message.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.phoneNumberEdit.detachInput()
        binding.smsEdit.releaseInput()
        handler.removeCallbacksAndMessages(null)
    }


    /**
     * Example: an end time 25000 ms from now resumes the countdown with 25000 ms left, marks the
     * view selected and turns the send-code highlight off. Otherwise the countdown resets to 60000
     * ms, and the view is selected and highlighted only when the number has at least 6 characters.
     */
    fun isCountToStart() {
        val isCounting = isCounting_fun()
        if (isCounting) {
            binding.smsEdit.restartCountDown(lastTime - System.currentTimeMillis())
            binding.smsEdit.startCountDown()

        } else {
            binding.smsEdit.setSendCodeText("Get code")
            binding.smsEdit.restartCountDown(60000L)
        }
        if (!isCounting) {
            if (!TextUtils.isEmpty(phoneOrEmailNumber) && phoneOrEmailNumber!!.length >= 6) {
                setIsSelectedAndOnSelectedCode(true, true)
            } else {
                setIsSelectedAndOnSelectedCode(false, false)
            }
        } else {
            setIsSelectedAndOnSelectedCode(true, false)
        }
    }

    /**
     * Examples: an end time of 0 gives a gap far over 60000, so false. now + 30000 gives a 30000
     * gap with the end still ahead, so true. now - 10000 is already past, so false. An end time
     * more than 60000 ms ahead also returns false.
     */
    fun isCounting_fun(): Boolean {
        lastTime = endTimeForAccount_Phone
        val timeHasMore = Math.abs(System.currentTimeMillis() - lastTime) > 60000
        if (timeHasMore) {
            return false
        } else if (System.currentTimeMillis() < lastTime) {
            return true
        }
        return false
    }

    /**
     * b sets the selected state; onSelected is passed to postSendCodeColor.
     */
    fun setIsSelectedAndOnSelectedCode(b: Boolean, onSelected: Boolean) {
        binding.smsEdit.isSelected = b
        binding.smsEdit.postSendCodeColor(onSelected)
    }

    // Shows the result dialog for a bind attempt
    fun mShowDialog(code: Int) {
        // -6021 means already bound, 1 means success, and any other code shows a generic error.
        var hintStr = ""
        if (code == -6021) {
            hintStr = getStringRes(R.string.account_number_already_bind)
        } else if (code == 1) {
            hintStr = getStringRes(R.string.account_number_bind_success)
        } else {
            hintStr = getStringRes(R.string.app_action_error_code)
        }

        val dlgContent =
            LayoutInflater.from(this).inflate(R.layout.dialog_just_ok_view, null)
        val mContent = dlgContent.findViewById<TextView>(R.id.content)
        val mCancelBtn = dlgContent.findViewById<TextView>(R.id.btn_cancel)
        val dlg =
            MagaAlertDialog.AlertDialogBuilder(this)
                .setView(dlgContent)

                .create()
        mContent.text = hintStr
        // Only after a success does the button release the inputs and close the activity;
        // otherwise it just closes the dialog, which back can also cancel.
        mCancelBtn.setOnClickListener {
            if (code == 1) {
                dlg.dismiss()
                binding.phoneNumberEdit.detachInput()
                binding.smsEdit.releaseInput()
                finish()
            } else dlg.dismiss()
        }
        dlg.setCancelable(true)
        dlg.show()
    }

}
