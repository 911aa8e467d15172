/*
 * Shows and edits two privacy settings, profile visibility and who may start a chat, held in the
 * isSetPublic and chatStatus fields. onCreate inflates the layout and calls initData, which wires
 * the two menu dialogs and starts a coroutine that loads both values from the view model. Each
 * dialog choice sets the field and refreshes the labels at once, then saves through the view model
 * while a loading dialog is shown. If the save returns false, the previous value and labels are
 * restored. updateStatus is the one place that turns both fields into label text.
 */
package com.garnenix.us.maga.ui.setting

import android.app.ContextProvider
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.garnenix.us.maga.R
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityPrivacySettingBinding
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.member.model.SettingViewModel
import kotlinx.coroutines.launch
import unnamed.ChatStatusDialog
import unnamed.EventReporter
import unnamed.LoadingDialog
import unnamed.PrivacyMenuDialog
import java.util.HashMap

class PrivacySettingsActivity : BaseMagaActivity() {
    private lateinit var binding: ActivityPrivacySettingBinding
    private val setttingViewModel: SettingViewModel by viewModels()
    var isSetPublic = true
    /**
     * Codes read by updateStatus: 0 is everyone, -1 is no one and 1 is my fans.
     */
    var chatStatus = 0

    private fun initData() {
        updateStatus()
        binding.settingPrivacy.setOnClickListener {
            val dp = PrivacyMenuDialog(this)
            if (isSetPublic) dp.selectPublic()
            else dp.selectOnlyMe()
            dp.show(binding.settingPrivacy)
            // The callback's argument is true for the private choice, so it is inverted into
            // isSetPublic but passed unchanged to setPrivacySettingStatus.
            dp.callback = {
                val wasPublic = isSetPublic
                isSetPublic = !it
                updateStatus()
                if (!isSetPublic) EventReporter.report(ContextProvider.get(), "click", "setting", "likeprivacy", HashMap())
                lifecycleScope.launch {
                    LoadingDialog.show(this@PrivacySettingsActivity)
                    // A false result rolls back to wasPublic, which was captured before the
                    // optimistic update above.
                    if (!setttingViewModel.setPrivacySettingStatus(it)) {
                        isSetPublic = wasPublic
                        updateStatus()
                    }
                    LoadingDialog.dismiss(this@PrivacySettingsActivity)
                }
            }
            updateStatus()
            EventReporter.report(ContextProvider.get(), "click", "setting", "privacybutton", HashMap())
        }
        binding.settingChat.setOnClickListener {
            val xo = ChatStatusDialog(this)
            xo.show(binding.settingChat, chatStatus)
            xo.callback = {
                val oldStatus = chatStatus
                chatStatus = it
                updateStatus()
                lifecycleScope.launch {
                    LoadingDialog.show(this@PrivacySettingsActivity)
                    // Same rollback pattern as the visibility setting, using the chat code saved
                    // in oldStatus.
                    if (!setttingViewModel.setPrivacyChatStatus(it)) {
                        chatStatus = oldStatus
                        updateStatus()
                    }
                    LoadingDialog.dismiss(this@PrivacySettingsActivity)
                }
            }
        }
        // Until both loaded values arrive, the labels show the defaults, public and everyone.
        lifecycleScope.launch {
            isSetPublic = setttingViewModel.getPrivacySettingStatus()
            chatStatus = setttingViewModel.getPrivacyChatStatus()
            updateStatus()
        }
    }


    private fun updateStatus() {
        if (isSetPublic) {
            binding.settingPrivacy.setDesc(getStringRes(R.string.privacy_is_public))
        } else {
            binding.settingPrivacy.setDesc(getStringRes(R.string.privacy_is_private))
        }
        // There is no else branch, so any other code leaves the chat label's previous text in
        // place.
        when (chatStatus) {
            0 -> {
                binding.settingChat.setDesc(getStringRes(R.string.chat_everyone))
            }
            -1 -> {
                binding.settingChat.setDesc(getStringRes(R.string.chat_no_one))
            }
            1 -> {
                binding.settingChat.setDesc(getStringRes(R.string.chat_my_fans))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupStatusBar {

        }
        binding.back.setOnClickListener {
            finish()
        }
        initData()
    }
}
