/*
 * Hosts a FeedbackFragment on a screen with a title, back button and progress bar, and wires the
 * fragment to those views through a ReportListener. onCreate reuses a fragment the FragmentManager
 * already holds under the tag FeedbackFragment, or else creates one and puts it in the container.
 * Either way the activity keeps it in the fragment field. Back presses, from the system or the
 * back button, go through the fragment's own history before leaving the screen.
 */
package com.garnenix.us.maga.ui.webview

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import cn.melbezo.frodo.feedback.FeedbackFragment

import com.garnenix.us.maga.R
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityFeedbackBinding
import com.garnenix.us.maga.ui.auth.AuthManager

import org.json.JSONObject

import unnamed.ApiEndpoints
import unnamed.ReportListener

class FeedbackActivity: BaseMagaActivity() {

    private var fragment: FeedbackFragment? = null
    
    private lateinit var binding: ActivityFeedbackBinding

    /**
     * apply returns the non-null fragment, so the elvis branch runs only when no fragment exists.
     */
    override fun onBackPressed() {
        fragment?.apply {
            if (canGoBack()) {
                goBack()
            } else {
                super.onBackPressed()
            }
        } ?: super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pads the top bar by the status bar height given to the callback.
        setupStatusBar {
            binding.navTop.setPadding(0, it.statusBarHeight(), 0, 0)
        }

        binding.back.setOnClickListener {
            onBackPressed()
        }

        val progressDrawable = ContextCompat.getDrawable(this, R.drawable.h5_progress_horizontal)

        binding.progressBar.progressDrawable = progressDrawable


        // avoid to create fragment every time the activity is created!
        val fragmentTag = "FeedbackFragment"
        val findFragmentByTag = supportFragmentManager.findFragmentByTag(fragmentTag)

        val listener = object : ReportListener {
            // The percent reported by the fragment becomes the progress bar value directly.
            override fun onCode(percent: Int) {
                binding.progressBar.progress = percent
            }

            override fun onClose() {
                binding.progressBar.visibility = View.VISIBLE
            }

            // Builds the user fields plus the common params for the fragment. With no stored auth
            // or profile, JSONObject.put with null leaves those keys out.
            override fun toJson(): JSONObject {
                val obj = JSONObject()

                val user = AuthManager.loadAuth()
                obj.put("h_nickname", user?.profile?.name)
                val user2 = AuthManager.loadAuth()
                obj.put("h_avatar", user2?.profile?.avatar)
                val user3 = AuthManager.loadAuth()
                obj.put("h_avatarurl", user3?.profile?.avatarUrls?.origin?.firstUrl)

                ApiEndpoints.addCommonParams(obj)
                return obj
            }

            override fun onOpen() {
                binding.progressBar.visibility = View.INVISIBLE
            }

            // Each message replaces the title text, a null message included.
            override fun onMessage(message: String?) {
                binding.title.text = message
            }
        }

        if (findFragmentByTag is FeedbackFragment) {
            fragment = findFragmentByTag
            // a fragment the FragmentManager restored has no listener: it gets this activity's
            findFragmentByTag.webProxyListener = listener
            // Shows the restored fragment; commitAllowingStateLoss lets the commit run even after
            // state has been saved.
            supportFragmentManager.beginTransaction()
                .show(findFragmentByTag)
                .commitAllowingStateLoss()
        } else {
            fragment = FeedbackFragment.newInstance(listener)

            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment!!, fragmentTag)
                .commitAllowingStateLoss()
        }


    }
}
