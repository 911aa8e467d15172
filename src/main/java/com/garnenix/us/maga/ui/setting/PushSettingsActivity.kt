/*
 * Shows three push-notification switches (recommend, review, chat) and keeps each one in step with
 * a local boolean preference and the view model's push state. onCreate inflates the binding,
 * initView wires the buttons and switches, and then checkFrom sets the switches' starting state.
 * When the launching intent carries PUSH_ENTER_VALUE, checkFrom turns all three on; otherwise the
 * switches take their state from getPushSettingConfig. onResume shows the receiveAlert banner only
 * while notifications are disabled at the system level. Turning a switch on while system
 * notifications are off opens a dialog that links to the system notification settings.
 */
package com.garnenix.us.maga.ui.setting

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.R
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityPushSettingsBinding
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.putBooleanPref
import com.garnenix.us.maga.ui.member.model.SettingViewModel
import com.garnenix.us.maga.ui.setting.widget.SettingSwitchItemPro
import unnamed.AwardGate
import unnamed.ContextUtils
import unnamed.PushPermissionDialog
import unnamed.PushPopupReporter
import unnamed.ToastUtil

class PushSettingsActivity: BaseMagaActivity() {
    private lateinit var binding: ActivityPushSettingsBinding
    /**
     * Read from the PUSH_ENTER_KEY extra; a missing or non-String value becomes "". Being lazy, it
     * is computed once, on first use in checkFrom.
     */
    private val pushFrom: String by lazy {
        intent?.run {
            extras?.get(PUSH_ENTER_KEY)
        } as? String ?: ""
    }

    /**
     * Built once on first show and reused. The first callback opens the system notification
     * settings, and the second does nothing.
     */
    private val dialog: PushPermissionDialog by lazy {
        PushPermissionDialog(this,
            { ContextUtils.openNotificationSettings(this) }, {
            }).also {
            it.setTitleText(getStringRes(R.string.turn_on_target_settings_notifi))
            it.setDescriptionText(getStringRes(R.string.turn_on_target_settings_notifi_msg))
        }
    }

    private fun checkFrom() {
        // This is a substring test, so any extra that contains PUSH_ENTER_VALUE also enables all
        // three switches.
        if (pushFrom.contains(PUSH_ENTER_VALUE)) {
            binding.recommend.refreshSwitch(true)
            binding.review.refreshSwitch(true)
            binding.chat.refreshSwitch(true)
            // Each category is updated in three places (switch, preference and view model, where 1
            // means on), and these must stay consistent.
            true.putBooleanPref(SwitchType.SWITCH_RECOMMEND.key, MagaSharedPreferences.Config)
            true.putBooleanPref(SwitchType.SWITCH_REVIEW.key, MagaSharedPreferences.Config)
            true.putBooleanPref(SwitchType.SWITCH_CHAT.key, MagaSharedPreferences.Config)
            viewModel.updatePushState(SwitchType.SWITCH_RECOMMEND.type, 1)
            viewModel.updatePushState(SwitchType.SWITCH_REVIEW.type, 1)
            viewModel.updatePushState(SwitchType.SWITCH_CHAT.type, 1)
            ToastUtil.showToast(getStringRes(R.string.turn_on_notification_succes))

        } else {
            // Until this callback runs, the switches keep the true state set by setSwitch. Any
            // value other than 1 turns a switch off.
            viewModel.getPushSettingConfig { config ->
                binding.recommend.refreshSwitch(config.good == 1)
                binding.review.refreshSwitch(config.review == 1)
                binding.chat.refreshSwitch(config.msg == 1)
            }

        }
    }

    /**
     * Reports the app-level notification setting from the system, not the in-app switches.
     */
    fun enableNotify(): Boolean {
        val from = NotificationManagerCompat.from(applicationContext)
        return from.areNotificationsEnabled()
    }

    private fun initActivity() {
        initView()

        // Must run after initView, because setSwitch forces every switch to true and checkFrom's
        // values have to overwrite that.
        checkFrom()
    }


    private fun initView() {
        val toolClickListener = View.OnClickListener {
            when (it.id) {
                R.id.back -> {
                    finish()
                }
                R.id.receiveBtn -> {
                    // The click is reported after the permission request is made.
                    AwardGate.requestPushPermission(this@PushSettingsActivity)
                    PushPopupReporter.reportSettingClick(this@PushSettingsActivity)
                }
            }
        }
        binding.back.setOnClickListener(toolClickListener)
        binding.receiveBtn.setOnClickListener(toolClickListener)

        setSwitch(binding.recommend, SwitchType.SWITCH_RECOMMEND)

        setSwitch(binding.review, SwitchType.SWITCH_REVIEW)
        setSwitch(binding.chat, SwitchType.SWITCH_CHAT)
    }


    private fun setSwitch(switchItem: SettingSwitchItemPro, type: SwitchType) {
        switchItem.initShow(type.title, type.info) {
            // The dialog only prompts the user. The preference and the view model update still
            // record the new state, even when system notifications stay off.
            val switchState = if (switchItem.isChecked) 1 else 0
            if (switchState != 0 && enableNotify() != true) {
                showDialog()
            }
            (switchState != 0).putBooleanPref(type.key, MagaSharedPreferences.Config)
            viewModel.updatePushState(type.type, switchState)
        }
        // Every switch starts as on, until checkFrom sets its real state.
        switchItem.refreshSwitch(true)
    }

    fun showDialog() {
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPushSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupStatusBar { }
        initActivity()
    }

    override fun onResume() {
        super.onResume()
        // This is re-evaluated on each resume, so the banner updates after the user returns from
        // the system settings. An expose is reported each time the banner is shown.
        binding.receiveAlert.visibility = if (enableNotify()) {
            View.GONE
        } else {
            PushPopupReporter.reportSettingExpose(this@PushSettingsActivity)
            View.VISIBLE
        }

    }


    companion object{
        const val PUSH_ENTER_KEY = "PUSH_ENTER_KEY"
        const val PUSH_ENTER_VALUE = "PUSH_ENTER_VALUE"
        /**
         * Each entry pairs display text with the type string sent to the view model and the
         * preference key.
         */
        enum class SwitchType(val title: String, val info: String, val type: String, val key: String) {
            SWITCH_RECOMMEND("Top content notification", "Enable this option to avoid missing trending items", "good", "key_recommend_notification"),
            SWITCH_REVIEW("Comment notification", "Get notified when someone replied to comments you left", "review", "key_review_notification"),
            SWITCH_CHAT("Chat messages","Never miss out important messages", "msg", "key_chat_notification")
        }
    }

    val viewModel: SettingViewModel by viewModels()
}
