/*
 * Shows one of four member list pages, picked by the MODE extra, each backed by its own fragment
 * in the container view. onCreate sets the title, builds the fragment, and then swaps in a
 * fragment the manager restored, if there is one. Only after that does it start the draft observer
 * and the refresh wiring. The refresh layout's pull-to-refresh and load-more both go to the
 * fragment when it implements RefreshLoadListener, passing the shared MemberViewModel. A draft
 * upload bar is added at the bottom when drafts exist or a matching tab event arrives.
 */
package com.garnenix.us.maga.ui.member

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityMemberPostCommentListBinding
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.member.model.MemberViewModel
import com.garnenix.us.maga.ui.tabs.event.TabObserver
import com.garnenix.us.maga.ui.widget.draft.DraftUploadContainer
import kotlin.properties.Delegates
import unnamed.LoadingDialog
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.PostHolder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.RefreshLoadListener
import unnamed.StatusBarHelper

class MemberPostCommentActivity : BaseMagaActivity() {
    private lateinit var binding: ActivityMemberPostCommentListBinding
    /**
     * A missing or non-Int extra falls back to MODE_MY_POST, while an unknown Int makes onCreate
     * finish the activity.
     */
    private val mode by lazy { intent?.extras?.get(MODE) as? Int ?: MODE_MY_POST }
    /**
     * Reading this before assignment throws. Every mode branch assigns it before anything reads
     * it, and the else branch returns first.
     */
    private var fragment: Fragment by Delegates.notNull()
    private val viewModel by viewModels<MemberViewModel>()
    private val tabObserver: TabObserver by lazy { TabObserver() }

    companion object {
        const val TAG = "MemberPostCommentActivity"
        const val MODE = "PageMode"

        const val MODE_MY_POST = 0x01
        const val MODE_MY_COMMENT = 0x02
        const val MODE_MY_LIKE_POST = 0x03
        const val MODE_HISTORY_POST = 0x04
    }

    private fun initPostMediaSendObserver() {
        tabObserver.observe(this) {
            // Only events with index 16 that carry a PostHolder payload trigger a draft refresh.
            if (it.index == 16 && it.payload is PostHolder) {
                onDraftUpdate()
            }
        }

        // Covers drafts that already existed before the observer was registered.
        if (!DraftUploadContainer.getDrafts().isNullOrEmpty()) {
            onDraftUpdate()
        }
    }


    private fun onDraftUpdate() {
        // Looks the container up by id so that repeated updates reuse one bar instead of stacking
        // new ones.
        val found = binding.rootContainer.findViewById<DraftUploadContainer>(R.id.postUploadContainer)
        val container = found ?: DraftUploadContainer(this).apply {
            id = R.id.postUploadContainer
            val params = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            params.gravity = Gravity.BOTTOM
            // Margins are 10dp left, 10dp right and 20dp bottom, using system display metrics; at
            // density 2.0 that is 20, 0, 20 and 40 px.
            params.setMargins(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt(),
                0,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).toInt()
            )
            binding.rootContainer.addView(this, params)
        }
        container.loadDrafts()
    }

    private fun setupRecycler() {
        // Both callbacks do nothing when the fragment does not implement RefreshLoadListener.
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                (fragment as? RefreshLoadListener<*>)?.onRefresh(refreshLayout, viewModel)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                (fragment as? RefreshLoadListener<*>)?.onLoadMore(refreshLayout, viewModel)
            }
        })
        LoadingDialog.show(this)

        // Defers the first load to a later main-thread message, after the fragment transaction
        // committed in onCreate.
        binding.container.post {
            (fragment as? RefreshLoadListener<*>)?.onRefresh(binding.refreshLayout, viewModel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.applyStatusBar(this)
        binding = ActivityMemberPostCommentListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.back.setOnClickListener { onBackPressed() }

        val uid = UserProfileManager.currentUserId
        val name = UserProfileManager.currentName
        binding.title.text = when (mode) {
            MODE_MY_POST -> {
                fragment = PostNoteFragment.createInstance(uid, name, false, true)
                getStringRes(R.string.member_menu_event)
            }

            MODE_MY_COMMENT -> {
                fragment = MemberReviewFragment.newInstance(uid, name)
                getStringRes(R.string.member_menu_ct)
            }

            MODE_MY_LIKE_POST -> {
                fragment = PostLikedFragment.newInstance(uid, name)
                getStringRes(R.string.member_menu_like)
            }

            MODE_HISTORY_POST -> {
                // The delete button appears only in history mode, and the safe cast skips the call
                // for any other fragment type.
                binding.deleteHistory.visibility = View.VISIBLE
                binding.deleteHistory.setOnClickListener {
                    (fragment as? PostHistoryFragment)?.deleteHistoryCache()
                }

                fragment = PostHistoryFragment.newInstance()
                getStringRes(R.string.member_menu_history)
            }

            else -> {
                finish()
                return
            }
        }

        // After recreation the manager already holds the old fragment. That fragment replaces the
        // newly built one so the listeners reach the attached instance.
        val restored = supportFragmentManager.findFragmentById(R.id.container)
        if (restored != null) {
            fragment = restored
        } else {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, fragment)
                .commit()
        }

        initPostMediaSendObserver()
        setupRecycler()
    }

    override fun onDestroy() {
        // Lets the view model clean up before the activity finishes destroying.
        viewModel.onDestroy()
        super.onDestroy()
    }

}
