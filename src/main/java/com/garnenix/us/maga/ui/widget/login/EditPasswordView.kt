/*
 * A login password field that inflates its layout into itself, watches the edit text and reports
 * each change to an optional listener. The report carries a validity flag and the raw text. The
 * watcher also shows the visibility toggle button only while the field has text. Clicking the
 * toggle flips its selected state, and the selected state decides whether the input type shows or
 * masks the characters.
 */
package com.garnenix.us.maga.ui.widget.login

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.garnenix.us.maga.databinding.LayoutLoginPasswordEditBinding

import unnamed.TextFormatter

class EditPasswordView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attr, defStyleAttr) {

    lateinit var binding: LayoutLoginPasswordEditBinding
    lateinit var tvWatcher: TextWatcher

    var onEditChangeListener: PasswordChangeListener? = null

    init {
        binding = LayoutLoginPasswordEditBinding.inflate(LayoutInflater.from(context), this, true)

        // Only afterTextChanged does any work, so the listener and the toggle visibility update
        // once per finished edit.
        tvWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                val passwordChangeListener = onEditChangeListener
                if (passwordChangeListener != null) {
                    // Validity uses the trimmed length, but the untrimmed text is passed on; for
                    // example, "  abc  " trims to 3 characters and is reported invalid.
                    val isValidPassword = TextFormatter.isNotEmpty(s.toString()) && s.toString().trim().length >= 6
                    passwordChangeListener.onPasswordChanged(isValidPassword, s.toString())
                }
                // This reads the edit text itself rather than s, though the two hold the same
                // content here.
                if (TextUtils.isEmpty(binding.loginWayPasswordEdit.text)) {
                    binding.tbLoginPasswordVisible.visibility = View.GONE
                } else {
                    binding.tbLoginPasswordVisible.visibility = View.VISIBLE
                }
            }
        }

        binding.loginWayPasswordEdit.addTextChangedListener(tvWatcher)

        // The watcher only runs on changes, so the toggle must start hidden while the field is
        // empty.
        binding.tbLoginPasswordVisible.visibility = View.GONE
        binding.tbLoginPasswordVisible.setOnClickListener {
            togglePasswordVisibility(binding, it)
        }
    }

    /**
     * A null hint leaves the current hint unchanged.
     */
    fun setHint(hint: String?) {
        if (hint != null) {
            binding.loginWayPasswordEdit.hint = hint
        }
    }

    fun setPassword(password: String?) {
        // Null or empty input is ignored; otherwise setText fires the watcher, so the listener and
        // toggle update as if the user had typed.
        if (!TextUtils.isEmpty(password)) {
            binding.loginWayPasswordEdit.setText(password)
        }
    }

    interface PasswordChangeListener {
        fun onPasswordChanged(isValid: Boolean, password: String)
    }

    companion object {
        /**
         * 切换密码可视化并配置EditText的输入类型
         */
        private fun togglePasswordVisibility(
            binding: LayoutLoginPasswordEditBinding,
            view: View
        ) {
            // The selected state of the toggle is the only record of whether the password is
            // shown, and the branch below reads it.
            binding.tbLoginPasswordVisible.isSelected = !binding.tbLoginPasswordVisible.isSelected
            if (binding.tbLoginPasswordVisible.isSelected) {
                binding.loginWayPasswordEdit.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                binding.loginWayPasswordEdit.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            // 将光标移至文本末尾
            binding.loginWayPasswordEdit.setSelection(binding.loginWayPasswordEdit.text.toString().length)
        }

    }

}
