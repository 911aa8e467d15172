/*
 * Shows an About screen with a fixed version label, and opens the terms of service or privacy
 * policy in BrowserActivity. The URL is passed in the "url" extra and the page title in the
 * "Title" extra.
 */
package com.garnenix.us.maga.ui.setting

import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.garnenix.us.maga.R
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivitySettingAbountBinding
import com.garnenix.us.maga.ui.auth.util.LicenceUtil
import com.garnenix.us.maga.ui.webview.BrowserActivity

class SettingAboutActivity : BaseMagaActivity() {

    private lateinit var binding: ActivitySettingAbountBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingAbountBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        setupStatusBar { }

        // The version text is a literal, so it does not follow the build's version name.
        binding.version.text = ("V" + "1.73.1")

        binding.termOfServices.setOnClickListener {
            Intent(this, BrowserActivity::class.java).run {
                putExtra("url", LicenceUtil.termsUrl)
                putExtra("Title", getString(R.string.terms_of_service))
                // Both branches use request code -1. A negative request code means no result comes
                // back, so this behaves like a plain start.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    startActivityForResult(this, -1, null)
                } else {
                    startActivityForResult(this, -1)
                }
            }
        }

        binding.privicyPolicy.setOnClickListener {
            Intent(this, BrowserActivity::class.java).run {
                putExtra("url", LicenceUtil.privaceUrl)
                putExtra("Title", getString(R.string.privacy_policy))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    startActivityForResult(this, -1, null)
                } else {
                    startActivityForResult(this, -1)
                }
            }
        }
        // Returning false leaves the long press unconsumed.
        binding.appLogo.setOnLongClickListener{
            return@setOnLongClickListener false
        }
    }
}
