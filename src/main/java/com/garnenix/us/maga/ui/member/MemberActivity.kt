/*
 * Shows a member's profile by placing a ProfileFragment, built from the Member in the launching
 * intent, into binding.container, and overlays a draft upload bar at the bottom of that container.
 * onCreate sets the binding before anything reads binding.container. When the activity is
 * recreated, the fragment found by tag is shown again rather than replaced. Image picks come back
 * through onActivityResult: code 312 leads to cropping and code 71 leads to submitting.
 */
package com.garnenix.us.maga.ui.member

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityMemberBinding
import com.garnenix.us.maga.ui.tabs.event.TabObserver
import com.garnenix.us.maga.ui.widget.draft.DraftUploadContainer
import unnamed.PostHolder

class MemberActivity : BaseMagaActivity() {

    private lateinit var binding: ActivityMemberBinding
    /**
     * Read once on first access; null when the extra is missing or is not a Member.
     */
    private val member by lazy { intent?.extras?.get("__intent_data") as? Member }
    private val tabObserver: TabObserver by lazy { TabObserver() }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        // Whatever the selected image is, go on to crop it
        if (requestCode == 312) {
            EditBgImageUtils.cropPickedImage(data, this)
        }

        // After the user crops the picked image, go on to submit user bg image
        if (requestCode == 71) {
            EditBgImageUtils.trySubmit(this, true) {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMemberBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupStatusBar {}

        // Must follow the binding setup, because the observer callback and the posted refresh both
        // read binding.container.
        initPostMediaSendObserver()
        val fragment: Fragment? =
            supportFragmentManager.findFragmentByTag("ProfileFragment")
        // A tagged fragment already exists when the system restores the activity, so showing it
        // avoids a duplicate.
        if (fragment != null) {
            supportFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
        } else {
            // Without a Member, onCreate returns early and leaves the container without a profile.
            val member = member ?: return
            // The fragment goes into binding.container, alongside the draft container.
            supportFragmentManager.beginTransaction().replace(
                binding.container.id,
                ProfileFragment.newInstance(member),
                "ProfileFragment"
            ).commitAllowingStateLoss()
        }
    }

    private fun initPostMediaSendObserver() {
        // Refresh the draft container when a post event of type 16 arrives
        tabObserver.observe(this) { event ->
            if (event.index == 16 && event.payload is PostHolder) {
                onDraftUpdate()
            }
        }

        if (!DraftUploadContainer.getDrafts().isNullOrEmpty()) {
            // Posting defers the first draft refresh until after onCreate has finished.
            binding.container.post { onDraftUpdate() }
        }
    }

    private fun onDraftUpdate() {
        // Looked up by id so that repeated events reuse one container instead of stacking new
        // ones.
        var container = binding.container.findViewById<DraftUploadContainer>(R.id.draftContainer)
        if (container == null) {
            container = DraftUploadContainer(this).apply {
                id = R.id.draftContainer
            }
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM
                // Uses system display metrics: 10dp side margins and a 20dp bottom margin, so at
                // density 2.0 these are 20px and 40px.
                val space = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    10f,
                    Resources.getSystem().displayMetrics
                ).toInt()
                setMargins(
                    space, 0, space, TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                )
            }
            binding.container.addView(container, layoutParams)
        }
        // Runs for both a new and a reused container, so every event reloads the draft list.
        container.loadDrafts()
    }
}
