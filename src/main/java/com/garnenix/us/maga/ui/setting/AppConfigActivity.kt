/*
 * Lets the user see and edit the API, file and stat hosts kept in Config preferences, load either
 * of two preset host sets, and apply the edited hosts. Applying checks the three hosts, saves
 * them, clears the device id, Usage and auth preferences and the database tables, then ends every
 * process of the app so it next starts with the new hosts. setHost2UI re-reads the preferences
 * after each preset write so the fields show what was stored. A switch also stores the feed
 * auto-play setting.
 */
package com.garnenix.us.maga.ui.setting

import android.app.ActivityManager
import android.app.ContextProvider
import android.content.Context
import android.os.Bundle
import android.os.Process
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityAppConfigBinding
import com.garnenix.us.maga.getBooleanPref
import com.garnenix.us.maga.logError
import com.garnenix.us.maga.putBooleanPref
import com.garnenix.us.maga.storage.AppDatabase
import cn.melbezo.frodo.database.FrodoDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl
import unnamed.LiteAuthPreferences
import unnamed.DeviceInfo

class AppConfigActivity : BaseMagaActivity() {
    lateinit var binding: ActivityAppConfigBinding
    /**
     * Other processes of this app are killed first because killing the current one ends this code;
     * System.exit follows in case the process is still running.
     */
    fun killAppProcess(context: Context) {
        //杀死当前应用的其他进程
        val mActivityManager = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val mRunningProcess = mActivityManager.runningAppProcesses
        for (amProcess in mRunningProcess) {
            if (amProcess.pid != Process.myPid()) {
                Process.killProcess(amProcess.pid)
            }
        }
        //获取当前进程id并杀死
        val pid = Process.myPid()
        Process.killProcess(pid)
        System.exit(0)
    }

    private fun setHost2UI() {
        val preferences = UiUtils.getPreferences(MagaSharedPreferences.Config)
        // The defaults fill the fields when a host has never been saved.
        var apiHost = preferences.getString("key_maga_api_host", "usapi.default-host.example")
        var fileHost = preferences.getString("key_maga_file_host", "tbfile.default-host.example")
        val statHost = preferences.getString("key_maga_stat_host", "usstat.default-host.example")
        binding.apiHost.setText(apiHost)
        binding.fileHost.setText(fileHost)
        binding.statHost.setText(statHost)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupStatusBar { }
        setHost2UI()
        binding.mamaConfig.setOnClickListener {
            UiUtils.getPreferences(MagaSharedPreferences.Config).edit()
                .putString("key_maga_api_host", "api.preset-one.example")
                .putString("key_maga_file_host", "tbfile.preset-one.example")
                .putString("key_maga_stat_host", "stat.preset-one.example").apply()
            // apply() updates the in-memory preferences at once, so the re-read shows the preset
            // even before it reaches disk.
            setHost2UI()
        }
        binding.frodoConfig.setOnClickListener {
            UiUtils.getPreferences(MagaSharedPreferences.Config).edit()
                .putString("key_maga_api_host", "api-ugc-model.preset-two.example")
                .putString("key_maga_file_host", "alfile-ugc-model.preset-two.example")
                .putString("key_maga_stat_host", "stat-ugc-model.preset-two.example").apply()
            setHost2UI()
        }
        binding.apply.setOnClickListener {
            // All three hosts are parsed as addresses before anything is written. If any call throws, the
            // error is logged and nothing is saved, cleared or restarted.
            try {
                "http://${binding.apiHost.text.toString().trim()}".toHttpUrl()
                "http://${binding.fileHost.text.toString().trim()}".toHttpUrl()
                "http://${binding.statHost.text.toString().trim()}".toHttpUrl()
            } catch (t: Throwable) {
                logError(t)
                return@setOnClickListener
            }
            // Saving and clearing run on the IO dispatcher rather than on the click thread.
            GlobalScope.launch(Dispatchers.IO) {
                UiUtils.getPreferences(MagaSharedPreferences.Config).edit()
                    .putString("key_maga_api_host", binding.apiHost.text.toString().trim())
                    .putString("key_maga_file_host", binding.fileHost.text.toString().trim())
                    .putString("key_maga_stat_host", binding.statHost.text.toString().trim())
                    .apply()
                val context = ContextProvider.get()
                DeviceInfo.getInstance().setDid(context, "")
                UiUtils.getPreferences(MagaSharedPreferences.Usage).edit().clear().apply()
                LiteAuthPreferences.edit().clear().apply()
                // The writable database comes from the AppDatabase open helper and is handed to
                // FrodoDatabase.clearAllTables.
                val database = AppDatabase.getInstance().openHelper.writableDatabase
                FrodoDatabase.clearAllTables(database)
                // The one-second wait on the main thread comes before the kill; without it, the
                // writes queued by the earlier apply() calls could be lost when the process dies.
                GlobalScope.launch(Dispatchers.Main) {
                    delay(1000)
                    killAppProcess(context)
                }
            }
        }
        binding.feedAutoPlaySwitch.apply {
            // The switch starts from the stored Config value, and each toggle is written back at
            // once.
            isChecked = "feed_auto_play".getBooleanPref(type = MagaSharedPreferences.Config)
            setOnCheckedChangeListener { _, isChecked ->
                isChecked.putBooleanPref("feed_auto_play", MagaSharedPreferences.Config)
            }
        }
    }
}
