/*
 * Opens a screen that fetches and shows an AdMob app-open ad on demand and has a retry button.
 * onLoad stays set from the start of each load until its result arrives. A shown ad schedules a
 * message that backs out of the screen after AD_SHOW_TIME.
 */
package com.garnenix.us.maga.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.appopen.AppOpenAd
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivitySplashAdBinding
import com.solvevio.advertisement.admob.splash.impl.AdMobSplashDelegate
import unnamed.AppOpenAdCallback
import unnamed.ToastUtil

class SplashAdActivity : BaseMagaActivity() {

    companion object {
        @JvmStatic
        fun open(context: Context) {
            val starter = Intent(context, SplashAdActivity::class.java)
            context.startActivity(starter)
        }

        private const val AD_SHOW_TIME = 5000L
        private const val MSG_WHAT_FINISH = 0
    }

    private lateinit var binding: ActivitySplashAdBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashAdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initActivity()
    }

    private var onLoad = false

    /**
     * Message 0 triggers the back-press dispatcher; any other message is left unhandled.
     */
    private val handler = Handler(Looper.getMainLooper()) { message ->
        when (message.what) {
            MSG_WHAT_FINISH -> {
                onBackPressedDispatcher.onBackPressed()
                return@Handler true
            }
            else -> {
                return@Handler false
            }
        }
    }

    private fun initActivity() {
        initView()
        loadAd()
    }

    private fun initView() {
        binding.retry.setOnClickListener {
            // A tap during a load only shows a toast, so at most one fetch is in flight.
            if (onLoad) {
                ToastUtil.show("OnLoad")
                return@setOnClickListener
            }
            loadAd()
        }
    }

    private fun loadAd() {
        onLoad = true
        AdMobSplashDelegate.fetchAdData(false, object : AppOpenAdCallback {
            override fun onResult(appOpenAd: AppOpenAd?, message: String?) {
                // Cleared before the result is checked, so retry works again after both a shown ad
                // and a null one.
                onLoad = false
                if (appOpenAd == null) {
                    ToastUtil.show("adData is Null")
                } else {
                    appOpenAd.show(this@SplashAdActivity)
                    // The back press is scheduled 5000 ms after show is called.
                    handler.sendEmptyMessageDelayed(MSG_WHAT_FINISH, AD_SHOW_TIME)
                }
            }
        })
    }

    override fun onDestroy() {
        // Removes a pending back press so it cannot run after the activity is destroyed.
        handler.removeMessages(MSG_WHAT_FINISH)
        super.onDestroy()
    }
}
