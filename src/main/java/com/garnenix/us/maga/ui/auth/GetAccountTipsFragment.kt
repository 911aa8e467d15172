/*
 * Shows a full-screen dialog with three ways to recover an account. Each option opens
 * BrowserActivity with a "url" extra built through DomainResolver and then closes the dialog.
 * Tapping the container, touching outside or pressing back also dismisses it. The dialog is built
 * in onCreateDialog, sized in onActivityCreated and wired in onViewCreated.
 */
package com.garnenix.us.maga.ui.auth

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.FragmentGetAccountTipsBinding
import com.garnenix.us.maga.ui.webview.BrowserActivity
import unnamed.DomainResolver

/**
 *
 * @description 找回账号方式弹层
 */
class GetAccountTipsFragment : DialogFragment() {

    companion object {
        private const val TAG = "GetAccountTips"
    }

    private lateinit var binding: FragmentGetAccountTipsBinding

    override fun dismiss() {
        super.dismiss()
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window ?: return

            // Above KitKat the status bar is made translucent so the dialog's backdrop can extend
            // beneath it.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            // Stretching the window to MATCH_PARENT lets the container cover the whole screen, so
            // a tap anywhere outside the items reaches the container's dismiss listener.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // dialog theme style resource
        val dialog = AppCompatDialog(requireActivity(), R.style.dialog_tips)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // Back is consumed and routed to dismiss(). Any other key returns false so default
        // handling continues.
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_get_account_tips, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the view already inflated in onCreateView rather than inflating the layout a
        // second time.
        binding = FragmentGetAccountTipsBinding.bind(view)
        binding.container.apply {
            setOnClickListener {
                dismiss()
            }
        }
        binding.item1.setOnClickListener {
            // 忘记密码
            val resetPasswordUrl = DomainResolver.resolveDomain("https://$$$$$/hybrid/account/resetPassword")
            // When the fragment is detached, activity is null and no page opens, but the dialog is
            // still dismissed.
            activity?.apply {
                val bundle = Bundle().apply {
                    putString("url", resetPasswordUrl)
                }
                val intent = Intent(this, BrowserActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            dismiss()
        }
        binding.item2.setOnClickListener {
            val rebindPhoneUrl =
                DomainResolver.resolveDomain("https://$$$$$/hybrid/account/rebindPhone")
            activity?.apply {
                val bundle = Bundle().apply {
                    putString("url", rebindPhoneUrl)
                }
                val intent = Intent(this, BrowserActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            dismiss()
        }
        binding.item3.setOnClickListener {
            // Unlike the other two items, this address comes from resolving
            // DomainResolver.getRegion() rather than a fixed path.
            val customerServiceUrl = DomainResolver.resolveDomain(DomainResolver.getRegion())
            activity?.apply {
                val bundle = Bundle().apply {
                    putString("url", customerServiceUrl)
                }
                val intent = Intent(this, BrowserActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            dismiss()
        }
    }
}
