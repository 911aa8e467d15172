/*
 * Starts a Google social login through the fragment's login view model when its login button is
 * clicked.
 */
package com.garnenix.us.maga.ui.tabs

import androidx.fragment.app.FragmentActivity

import cn.melbezo.frodo.social.SocialPlatform

import com.garnenix.us.maga.ui.widget.login.AbstractLoginView

import unnamed.SocialLoginChecker

class TabMeGoogleLoginCallback(
    private val activity: FragmentActivity,
    private val fragment: TabMeFragment
) : AbstractLoginView.GoogleClickListener {
    override fun onClick() {
        val loginTag = SocialPlatform.Google
        // Does nothing when the checker reports the platform as not enabled.
        if (!SocialLoginChecker.isEnabled(activity, loginTag)) return
        fragment.loginViewModel.socialLogin(activity, loginTag, fragment)
    }
}
