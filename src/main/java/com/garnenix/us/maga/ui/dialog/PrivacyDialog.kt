package com.garnenix.us.maga.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.DialogPrivacyBinding
import com.garnenix.us.maga.ui.widget.PrivacySpan
import unnamed.DialogCallback
import unnamed.DomainResolver

open class PrivacyDialog(context: Context) : AppCompatDialog(context) {

    private var binding = DialogPrivacyBinding.inflate(layoutInflater)

    @SuppressLint("SetTextI18n")
    fun setDialogListener(magaDialogListener: DialogCallback) {
        binding.dialogMessage.movementMethod = LinkMovementMethod.getInstance()
        binding.dialogMessage.setLinkTextColor(ContextCompat.getColor(context, R.color.maga_theme))


        val spanBuilder = SpannableStringBuilder()
        spanBuilder.append("欢迎使用麻团APP，本《用户协议》、《隐私政策》将向你说明：\n\n")
        spanBuilder.append("1、为帮助你浏览推荐、发布内容、交流沟通、注册账号，我们会收集你的部分必要信息；\n")
        spanBuilder.append("2、为提供上述服务，我们可能会收集联络方式、位置、音视频等敏感信息，你有权拒绝或撤回授权；\n")
        spanBuilder.append("3、未经你同意，我们不会从第三方获取、共享或对外提供你的信息；\n")
        spanBuilder.append("4、你可以访问、更正、删除你的个人信息，我们也将提供注销、投送方式。\n\n")

        val start = spanBuilder.length
        spanBuilder.append("详情请查看 ")
        spanBuilder.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.tv_blue
                )
            ), start, spanBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // "$$$$$" is the host placeholder that DomainResolver fills in
        spanBuilder.append(
            "《用户协议》",
            PrivacySpan(
                "用户协议",
                DomainResolver.resolveDomain("https://\$\$\$\$\$/help/services")
            ),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanBuilder.append("和")
        spanBuilder.append(
            "《隐私政策》",
            PrivacySpan(
                "隐私政策",
                DomainResolver.resolveDomain("https://\$\$\$\$\$/help/private")
            ),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.dialogMessage.text = spanBuilder

        binding.dialogNegative.setOnClickListener { magaDialogListener.onNegative(this@PrivacyDialog) }
        binding.dialogPositive.setOnClickListener { magaDialogListener.onPositive(this@PrivacyDialog) }
        setOnCancelListener { dialog ->
            magaDialogListener.onCancel(
                dialog
            )
        }
    }

    override fun show() {
        val window = window
        if (window != null) {
            window.setBackgroundDrawable(null)
        }
        setContentView(binding.root)
        super.show()
    }
}
