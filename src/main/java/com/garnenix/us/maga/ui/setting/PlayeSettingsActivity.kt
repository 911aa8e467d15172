/*
 * Settings screen for video playback: a mute switch and an autoplay mode chooser. onCreate
 * inflates the binding, then initData copies the stored mute state and autoplay mode into the
 * views, and only after that are the listeners attached. The mute switch saves the new state,
 * posts a MuteChangedEvent on the default EventBus, passes the state to MockVideoProvider and
 * reports it through the view model. The autoplay row opens a dialog whose three choices store
 * modes 0, 1 or 2 and refresh the label.
 */
package com.garnenix.us.maga.ui.setting

import android.os.Bundle
import androidx.activity.viewModels
import com.garnenix.us.maga.R
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityPlaySettingBinding
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.maga.feedback.ReportDialog
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import com.garnenix.us.maga.ui.member.model.SettingViewModel
import com.garnenix.us.maga.ui.setting.widget.SettingSwitchSettingItem
import org.greenrobot.eventbus.EventBus
import unnamed.AutoPlaySettings
import unnamed.MuteChangedEvent
import unnamed.MuteSettings

class PlayeSettingsActivity : BaseMagaActivity() {
    /**
     * Set in onCreate; any access before that throws, since it is lateinit.
     */
    private lateinit var binding: ActivityPlaySettingBinding

    private val setttingViewModel by viewModels<SettingViewModel>()

    private fun initData() {
        binding.settingMute.switcher.isChecked = MuteSettings.isMuted()
        updateAutoRightDes()
    }

    private fun setOnclick(){
        binding.settingAutoPlay.setOnClickListener {
            val reportdialogBuilder = ReportDialog.Builder(this)
            // Each choice stores its mode and then redraws the label at once, because nothing else
            // refreshes rightDes.
            reportdialogBuilder.addSimpleItem(0, getStringRes(R.string.open)) {
                AutoPlaySettings.setMode(0)
                updateAutoRightDes()
            }
            reportdialogBuilder.addSimpleItem(1, getStringRes(R.string.wifi_only)) {
                AutoPlaySettings.setMode(1)
                updateAutoRightDes()
            }
            reportdialogBuilder.addSimpleItem(2, getStringRes(R.string.close)) {
                AutoPlaySettings.setMode(2)
                updateAutoRightDes()
            }
            reportdialogBuilder.build().showCentered()
        }

    }

    private fun setSwitch(item:SettingSwitchSettingItem){
        val view = item.switcher
        view.setOnClickListener {
            val currentSelectStatus = view.isChecked
            // Only the mute item has a branch, so passing any other item wires a listener that
            // does nothing.
            when(item){
                binding.settingMute -> {
                    MuteSettings.setMuted(currentSelectStatus)
                    EventBus.getDefault().post(MuteChangedEvent())
                    MockVideoProvider.getProvider().setMuted(currentSelectStatus)
                    // reported value: 2 when muted, 1 when not
                    setttingViewModel.reportPlayBack("mute", if (currentSelectStatus) 2 else 1)
                }
            }
        }
    }

    private fun updateAutoRightDes(){
        val am = AutoPlaySettings.getMode()
        // Any value other than 1 or 2 shows "open", so mode 0 and unknown modes read the same.
        binding.rightDes.text = when(am){
            1 -> getStringRes(R.string.wifi_only)
            2 -> getStringRes(R.string.close)
            else -> getStringRes(R.string.open)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlaySettingBinding.inflate(layoutInflater)

        setContentView(binding.root)

        setupStatusBar {  }

        binding.back.setOnClickListener {
            finish()
        }

        // This must follow the inflate, because initData reads binding.
        initData()
        setSwitch(binding.settingMute)
        setOnclick()
    }
}
