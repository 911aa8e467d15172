/*
 * This screen asks the user to confirm their current phone number with an SMS code before binding
 * a new one. It shows the stored number and requests a code through LoginViewModel. The confirm
 * button is enabled once at least four code characters are entered. Confirm sends the typed code
 * to checkByVerifyCode. On success it opens UserBindPhoneActivity for a result from the host
 * activity and finishes; on failure it maps client error codes to an inline hint and toasts.
 * onCreate inflates the binding and copies the stored number into phoneOrEmailNumber before
 * initView attaches the listeners that depend on both.
 */
package com.garnenix.us.maga.ui.auth

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.LayoutOldPhoneGetCodeBinding
import com.garnenix.us.maga.getColorCompat
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.ui.auth.model.LoginViewModel
import com.garnenix.us.maga.ui.widget.login.EditSMSView
import com.solvevio.network.ClientErrorException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.ErrorReportingCallback
import unnamed.LoadingDialog
import unnamed.LoginActionHelper
import unnamed.LoginCallback
import unnamed.Logger
import unnamed.TextFormatter
import unnamed.ToastUtil

internal class OldPhoneGetCodeActivity : BaseMagaActivity() {
    /**
     * Read once when the activity is constructed, whereas the title is re-read from
     * UserProfileManager on every resume, so the two can differ if the stored number changes
     * later.
     */
    private val number = UserProfileManager.getPhoneNumber()
    /**
     * Falls back to an empty string when the extra is absent or is not a String.
     */
    private val regionCode by lazy {
        (intent?.extras?.get("RegionCode") as? String) ?: ""
    }
    private var isPhoneNumberEnable = false
    private var isSMSCodeEnable = false
    private var phoneOrEmailNumber: String? = null
    private var currentSMSNumber: String? = null
    private val regionCodeString: String
        get() = regionCode
    private lateinit var binding: LayoutOldPhoneGetCodeBinding
    private val loginViewModel by viewModels<LoginViewModel>()

    private fun initView() {
        // The send-code control is preselected only when a stored number exists at construction
        // time.
        if (number != null) {
            isPhoneNumberEnable =
                TextFormatter.isValidPhone(0, UserProfileManager.getPhoneNumber())
            binding.smsEdit.setSendCodeSelectedIfIdle(true)
        }
        binding.firstTitle.text = getStringRes(R.string.vcode_hint_prefix) + (UserProfileManager.getPhoneNumber() ?: "")
        binding.smsEdit.onEditChangeListener = object : EditSMSView.SmsEventListener {
            override fun onCodeInputChanged(length: Int, code: String) {
                // For example, three characters keep confirm disabled and four or more enable it.
                // The code is stored after the button refresh, so currentSMSNumber always holds
                // the latest input.
                isSMSCodeEnable = length >= 4
                refreshLoginButton()
                currentSMSNumber = code
            }

            override fun onCodeRequested() {
                sendVerifyCode()
            }

            override fun onCountDownStarted(millis: Long) {
            }
        }
        binding.confirm.setOnClickListener {
            hideKeyboard()
            changePhone()
        }
    }

    private fun changePhone() {
        LoadingDialog.show(this)
        val params = JSONObject()
        params.put("code", currentSMSNumber)
        loginViewModel.checkByVerifyCode(params,
            object : LoginCallback {
                override fun success(auth: XCAuth, loginType: LoginType) {
                    LoadingDialog.dismiss(this@OldPhoneGetCodeActivity)
                    val context = this@OldPhoneGetCodeActivity
                    try {
                        // The bind screen is launched only when the resolved host is a
                        // FragmentActivity. Any throwable from the launch is printed and logged
                        // rather than propagated, so finish below still runs.
                        val hostActivity = UiUtils.findActivity(context)
                        if (hostActivity is FragmentActivity) {
                            val intent = Intent(context, UserBindPhoneActivity::class.java)
                            intent.putExtra("from", "mypage")
                            intent.putExtra("__intent_extra", true)
                            LoginActionHelper.startForResult(hostActivity, intent) { it.consume() }
                                .subscribe(ErrorReportingCallback())
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        Logger.logThrowable("tryActionWithLogin", e)
                    }
                    finish()
                }
                override fun failed(throwable: Throwable) {
                    // Failures that are not ClientErrorException produce no hint or toast; only
                    // the loading dialog is dismissed.
                    if (throwable is ClientErrorException) {
                        when (throwable.errCode()) {
                            -6011, -6012, -6010 -> {
                                binding.smsEdit.setSendCodeTextColorNormal()
                                onLoginError(getStringRes(R.string.login_vcode_input_error), true)
                                ToastUtil.show(getStringRes(R.string.vcode_incorrect))
                            }
                            -6021 -> {
                                onLoginError(getStringRes(R.string.login_phone_len_top_hint), true)
                            }
                            else -> {
                                ToastUtil.showError(throwable)
                                onLoginError(null, false)
                            }
                        }
                    }
                    // Runs after every failure branch, including non-client errors.
                    LoadingDialog.dismiss(this@OldPhoneGetCodeActivity)
                }

                override fun loading(isLoading: Boolean) {
                }
            })

    }

    /**
     * A null message keeps the previous hint text; visible false hides the hint entirely.
     */
    private fun onLoginError(message: String? = null, visible: Boolean = false) {
        if (message != null) {
            binding.loginErrorHint.text = message
        }
        binding.loginErrorHint.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun refreshLoginButton() {
        val isSMSCodeEnable = isSMSCodeEnable
        binding.smsEdit.setCodeTextHighlightColor()
        binding.confirm.isEnabled = isSMSCodeEnable
        if (isSMSCodeEnable) {
            binding.confirm.setBackgroundResource(R.drawable.basic_button_solid)
            binding.confirm.setTextColor(com.garnenix.us.maga.getColorCompat(R.color.a_text_primary))
        } else {
            binding.confirm.setBackgroundResource(R.drawable.basic_button_solid_disable)
            binding.confirm.setTextColor(com.garnenix.us.maga.getColorCompat(R.color.a_text_disable))
        }
    }

    private fun sendVerifyCode() {
        val regionCode = regionCodeString
        // With no stored number and no logged-in session, only the send-code label is reset and no
        // request is made.
        if (TextUtils.isEmpty(phoneOrEmailNumber) && !AuthManager.isLoggedIn()) {
            binding.smsEdit.setSendCodeText()
            return
        }
        // The request body is an empty JSON object; neither the number nor regionCode is sent from
        // here.
        loginViewModel.sendPhoneCheckCode(JSONObject(), object : LoginCallback {
            override fun success(auth: XCAuth, loginType: LoginType) {
                binding.smsEdit.showInputKeyboard()
                binding.smsEdit.startCountDown()
                binding.smsEdit.setIsload(false)
            }

            override fun failed(t: Throwable) {
                t.printStackTrace()
                // Failure updates are posted to the main dispatcher through lifecycleScope, so
                // they are dropped if the activity's lifecycle has ended. The success callback
                // touches views directly.
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.smsEdit.setSendCodeText()
                    binding.smsEdit.setIsload(false)
                    ToastUtil.showError(t)
                }
            }

            override fun loading(isLoading: Boolean) {
                // Marks the control as loading whatever value isLoading carries; the success and
                // failure callbacks are what clear it.
                binding.smsEdit.setIsload(true)
            }
        }) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutOldPhoneGetCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // sendVerifyCode checks this field, so it must be set before any code request can happen.
        phoneOrEmailNumber = number
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Re-reading the stored number on resume keeps the title current if the number changed
        // while another screen was open.
        binding.firstTitle.text = getStringRes(R.string.vcode_hint_prefix) + (UserProfileManager.getPhoneNumber() ?: "")
    }
}
