/*
 * An SMS code entry row with a send-code button driven by a resettable countdown timer. Each edit
 * of the code field reports its length and text to an optional SmsEventListener. The button acts
 * only while selected and not counting; a click notifies the listener but does not start the timer
 * itself, so startCountDown must be called for the countdown to run. Each tick shows the remaining
 * seconds. Finishing or resetting swaps in a fresh 60-second timer and restores the button label.
 * setIsload swaps the button for a progress view.
 */
package com.garnenix.us.maga.ui.widget.login

import android.app.ContextProvider
import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.databinding.LayoutLoginMessageEditBinding
import com.garnenix.us.maga.getColorCompat
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.logDebug
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.ui.auth.UserBindPhoneActivity
import com.garnenix.us.maga.ui.widget.CommonProgressLayout

import unnamed.EditTextUtils
import unnamed.KeyboardUtils
import unnamed.NetworkType
import unnamed.ToastUtil

class EditSMSView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attr, defStyleAttr) {

    lateinit var binding: LayoutLoginMessageEditBinding
    lateinit var progress: CommonProgressLayout
    /**
     * Replaced rather than reused: restartCountDown and resetWithMessage each assign a new
     * instance, and startCountDown starts whichever instance is current.
     */
    private var countDownTimer: CodeCountDownTimer? = null
    var onEditChangeListener: SmsEventListener? = null
    var lastTime: Long = 0L
    private var codeWatcher: TextWatcher? = null

    init {
        binding = LayoutLoginMessageEditBinding.inflate(LayoutInflater.from(context), this, true)
        this.progress = binding.commonProgress

        codeWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    onEditChangeListener?.onCodeInputChanged(it.length, s.toString())
                }
            }
        }
        binding.loginCodeEdit.addTextChangedListener(codeWatcher)

        // This only creates a 60-second timer; nothing counts until startCountDown is called.
        restartCountDown(60 * 1000L)
        val maxLength = 8
        EditTextUtils.setMaxLength(binding.loginCodeEdit, maxLength)
        binding.loginCodeEdit.inputType = InputType.TYPE_CLASS_NUMBER
        binding.sendcode.setOnClickListener {
            // An unselected button ignores clicks; it starts unselected and becomes selected via
            // setSendCodeSelectedIfIdle or when a countdown finishes.
            if (!binding.sendcode.isSelected) {
                return@setOnClickListener
            }
            if (countDownTimer?.isCounting()!!) {
                ToastUtil.show(getStringRes(R.string.system_error))
                return@setOnClickListener
            }
            if (!NetworkType.isNetworkAvailable()) {
                binding.logDebug(getStringRes(R.string.net_work_error))
                return@setOnClickListener
            }
            binding.loginCodeEdit.requestFocus()
            // The listener receives the absolute end time, the current time plus 60 seconds,
            // matching the default timer length.
            onEditChangeListener?.onCountDownStarted(System.currentTimeMillis() + 60 * 1000L)
            onEditChangeListener?.onCodeRequested()
            // Only when hosted by UserBindPhoneActivity is a per-user flag written to the login
            // guide preferences, keyed by the current user id.
            if (context is UserBindPhoneActivity) {
                UiUtils.getPreferences(MagaSharedPreferences.LoginGuide).edit().putBoolean("key_bind_phone_red_get_code" + UserProfileManager.currentUserId, true).apply()
                Log.d("CrumbDelegate", "click get code to bind phone")
            }
        }

        // The button starts unselected so that clicks are ignored until a caller enables it.
        binding.sendcode.isSelected = false
        binding.commonProgress.setText("")
    }

    fun cancelCountDown() {
        countDownTimer?.cancel()
    }

    fun startCountDown() {
        // Cancelling first means a second call restarts the current timer from its full length
        // instead of running two countdowns.
        cancelCountDown()
        countDownTimer?.start()
    }

    fun restartCountDown(time: Long) {
        cancelCountDown()
        countDownTimer = CodeCountDownTimer(time)
    }

    fun setSendCodeTextColorNormal() {
        binding.loginCodeEdit.setTextColor(getColorCompat(R.color.text_white))
    }

    fun setCodeTextHighlightColor() {
        binding.loginCodeEdit.setTextColor(getColorCompat(R.color.highlight_color))
    }

    fun postSendCodeColor(isSelected: Boolean) {
        post {
            binding.sendcode.setTextColor(
                if (isSelected) getColorCompat(R.color.magaid_color)
                else getColorCompat(R.color.gray_999)
            )
        }
    }

    fun releaseInput() {
        codeWatcher?.let { binding.loginCodeEdit.removeTextChangedListener(it) }
        // resetWithMessage also installs a new timer and restores the default label. The listener
        // is then cleared, so no further code changes are reported.
        countDownTimer?.resetWithMessage()
        onEditChangeListener = null
        KeyboardUtils.hideKeyboard(binding.loginCodeEdit)
    }

    fun showInputKeyboard() {
        KeyboardUtils.showKeyboard(binding.loginCodeEdit)
    }

    fun setSendCodeSelectedIfIdle(status: Boolean) {
        // While counting, the button state belongs to the timer and the call is ignored; a null
        // timer counts as idle.
        if (countDownTimer?.isCounting() != true) {
            binding.sendcode.isSelected = status
            postSendCodeColor(status)
        }
    }

    fun setSendCodeText(mes: String = getStringRes(R.string.sendcode)) {
        countDownTimer?.resetWithMessage(mes)
    }

    fun setIsload(isload: Boolean) {
        if (isload) {
            binding.commonProgress.visibility = View.VISIBLE
            binding.sendcode.visibility = View.GONE
        } else {
            binding.commonProgress.visibility = View.GONE
            binding.sendcode.visibility = View.VISIBLE
        }
    }

    interface SmsEventListener {
        fun onCountDownStarted(endTimeMilliSecond: Long)
        fun onCodeRequested()
        fun onCodeInputChanged(length: Int, codeText: String)
    }

    /**
     * The tick interval is 990 ms, just under a second, and counting only becomes true on the
     * first tick.
     */
    inner class CodeCountDownTimer(futureMilliSecond: Long) :
        CountDownTimer(futureMilliSecond, 990L) {
        private var counting = false

        fun isCounting(): Boolean = counting

        /**
         * Cancels this instance and replaces the outer timer with a fresh 60-second one. Because
         * the replacement starts with counting false, the button becomes clickable again. The
         * label is set through post.
         */
        fun resetWithMessage(mes: String = getStringRes(R.string.sendcode)) {
            counting = false
            this.cancel()
            countDownTimer = CodeCountDownTimer(60 * 1000L)
            post { binding.sendcode.text = mes }
        }

        override fun onFinish() {
            resetWithMessage()
            // After the reset the button is re-enabled and shown in its selected color.
            binding.sendcode.isSelected = true
            postSendCodeColor(true)
        }

        override fun onTick(millisUntilFinished: Long) {
            counting = true
            // The 15 ms offset is added before integer division; for example, 58990 ms left gives
            // (58990 + 15) / 1000 = 59 seconds.
            binding.sendcode.text = ContextProvider.get()
                .getString(R.string.tab_text_resend, (millisUntilFinished + 15) / 1000)
            // The button stays selected, but it is drawn in the gray color while counting, and the
            // isCounting check in the click handler blocks repeat requests.
            binding.sendcode.isSelected = true
            postSendCodeColor(false)
        }
    }
}
