/*
 * Shows the phone number bound to the current user, with a button that starts
 * OldPhoneGetCodeActivity to change it. The number is read from UserProfileManager again in
 * onResume, so a changed number appears when the user comes back.
 */
package com.garnenix.us.maga.ui.auth

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityShowBindPhoneInfoBinding
import unnamed.SocialSdkInitializer

class BindPhoneNumShowActivity : BaseMagaActivity() {

    private lateinit var binding: ActivityShowBindPhoneInfoBinding

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShowBindPhoneInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SocialSdkInitializer.init()
        setupStatusBar {
            // Pads the top bar by the status bar height so its content sits below the status bar.
            binding.topBar.setPadding(0, it.statusBarHeight(), 0, 0)
        }

        binding.back.setOnClickListener {
            onBackPressed()
        }
        binding.phoneNum.text = UserProfileManager.getPhoneNumber()

        binding.changePhoneBtn.setOnClickListener {
            Intent(this, OldPhoneGetCodeActivity::class.java).apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // A negative request code returns no result to onActivityResult, so the
                    // onResume refresh is what updates the number.
                    startActivityForResult(this, -1, null)
                } else startActivityForResult(this, -1)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.phoneNum.text = UserProfileManager.getPhoneNumber()
    }

}
