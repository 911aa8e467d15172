/*
 * A login identifier field that holds either a phone number or an email, depending on the
 * loginType it stores. A text watcher recomputes validity after each edit and forwards it with the
 * raw text to an optional StatusCallback. It also shows the clear button only while the trimmed
 * text is non-empty. Clicking the region prefix calls the callback's onFinish. setEditType
 * switches the field to email mode, hiding the region views and changing the hint and input type.
 * detachInput removes the watcher, so after it no further results are reported.
 */
package com.garnenix.us.maga.ui.widget.login

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import cn.melbezo.frodo.social.sdk.LoginType

import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.databinding.LayoutLoginNumberEditBinding

import unnamed.KeyboardUtils
import unnamed.StatusCallback
import unnamed.TextFormatter

class EditPhoneNumberView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attr, defStyleAttr) {

    lateinit var binding: LayoutLoginNumberEditBinding
    /**
     * Defaults to Phone and selects which validator both the watcher and isValidInput use.
     */
    private var loginType: LoginType
    var onEditChangeListener: StatusCallback? = null
    private lateinit var inputWatcher: TextWatcher

    init {
        binding = LayoutLoginNumberEditBinding.inflate(LayoutInflater.from(context), this, true)
        loginType = LoginType.Phone
        inputWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                val number = binding.loginWayNumberEdit.text.toString().trim()
                val userName = binding.loginWayNumberEdit.text.toString().trim()
                // In email mode only the trimmed text is checked. Otherwise the normalized
                // editable and the trimmed text both go to the phone check. In both modes an empty
                // trimmed value forces false.
                val isValidNumber = if (loginType == LoginType.Email) {
                    UiUtils.isValidEmail(number)
                } else {
                    TextFormatter.isValidPhone(TextFormatter.normalizePhone(binding.loginWayNumberEdit.text), number)
                } && !TextUtils.isEmpty(userName)
                if (number.isNotEmpty()) {
                    binding.loginWayNumberClear.visibility = View.VISIBLE
                } else {
                    binding.loginWayNumberClear.visibility = View.GONE
                }
                // The validity comes from trimmed text, but the reported string is the untrimmed
                // editable content.
                onEditChangeListener?.onResult(isValidNumber, s.toString())
            }
        }
        binding.loginWayNumberEdit.addTextChangedListener(inputWatcher)
        binding.loginWayNumberClear.setOnClickListener {
            binding.loginWayNumberEdit.setText("")
        }
        binding.loginWayNumberRegion.setOnClickListener {
            onEditChangeListener?.onFinish()
        }
    }

    /**
     * Writing the text here also fires the watcher if it is still attached, so the callback can
     * receive a result before this returns. The returned check uses the untrimmed argument, and
     * null becomes an empty field.
     */
    fun isValidInput(phone: String?): Boolean {
        binding.loginWayNumberEdit.setText(SpannableStringBuilder(phone ?: ""))
        val isValidNumber = if (loginType == LoginType.Email) {
            UiUtils.isValidEmail(phone)
        } else {
            TextFormatter.isValidPhone(TextFormatter.normalizePhone(phone), phone)
        } && !TextUtils.isEmpty(phone)
        return isValidNumber
    }

    fun detachInput() {
        binding.loginWayNumberEdit.removeTextChangedListener(inputWatcher)
        KeyboardUtils.hideKeyboard(binding.loginWayNumberEdit)
    }

    fun requestInputFocus() {
        // The keyboard is only requested when the field lacks focus, so repeated calls while
        // focused do nothing.
        if (!binding.loginWayNumberEdit.isFocused) {
            KeyboardUtils.showKeyboard(binding.loginWayNumberEdit)
        }
    }

    fun setCursorEnd(end: Int) {
        binding.loginWayNumberEdit.setSelection(end);
    }

    fun setEditType(type: LoginType?) {
        // A null type falls back to Phone, but only the Email branch changes views. A later switch
        // back to Phone leaves the email layout in place.
        loginType = type ?: LoginType.Phone
        if (type == LoginType.Email) {
            binding.loginWayNumberRegion.visibility = View.GONE
            binding.arrowImg.visibility = View.GONE
            binding.editSpace.visibility = View.VISIBLE
            binding.loginWayNumberEdit.setHint(R.string.magaid)
            binding.loginWayNumberEdit.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
    }

    fun setPhoneNumber(phone: String?) {
        // Null or empty input is ignored. Otherwise the cursor is placed after the last character
        // of the new text.
        if (!TextUtils.isEmpty(phone)) {
            binding.loginWayNumberEdit.setText(phone)
            binding.loginWayNumberEdit.setSelection(binding.loginWayNumberEdit.text.toString().length)
        }
    }

    fun getPrefixText(): String {
        return binding.loginWayNumberRegion.text.toString()
    }

    fun setPrefixText(prefix: String?) {
        if (prefix != null) {
            // A prefix without a plus gets one added, so "86" becomes "+86" while "+1" is kept as
            // is; null leaves the label unchanged.
            binding.loginWayNumberRegion.text = if (prefix.contains("+")) prefix else "+$prefix"
        }
    }

}
