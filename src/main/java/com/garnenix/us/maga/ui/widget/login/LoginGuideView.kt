/*
 * Login prompt banner that hides itself once the user is logged in, when it is closed, or after
 * its login button is tapped. The init block inflates the layout before any constructor body calls
 * initView, which wires the close and login buttons. The global hasClickClose flag records that a
 * guide was dismissed. A weak reference to the most recently attached instance lets isGuideShowing
 * answer without keeping the view alive.
 */
package com.garnenix.us.maga.ui.widget.login

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.databinding.ViewLoginGuideBinding
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import unnamed.AppLogger
import unnamed.LoginActionHelper
import unnamed.ErrorReportingCallback

class LoginGuideView : ConstraintLayout, AuthManager.LoginStateListener {

    private var binding: ViewLoginGuideBinding

    private var mupdateRefreshListener: UpdateRefreshListener? = null

    /**
     * Called after the user closes the guide, so the host can refresh its content.
     */
    interface UpdateRefreshListener {
        fun onRefresh()
    }

    /**
     * Ignores the passed flag and asks AuthManager directly, so a logout leaves the view as it is.
     */
    override fun onLoginStateChange(loggedIn: Boolean) {
        if (AuthManager.isLoggedIn()) {
            visibility = GONE
            hasClickClose = true
        }
    }

    fun setUpdateRefreshListener(listener: UpdateRefreshListener) {
        mupdateRefreshListener = listener
    }

    init {
        // Runs before every secondary constructor body, so binding is ready when initView uses it.
        binding = ViewLoginGuideBinding.bind(inflate(context, R.layout.view_login_guide, this))
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    fun initView() {
        if (AuthManager.isLoggedIn()) {
            visibility = GONE
            return
        }

        binding.loginHintClose.setOnClickListener {
            visibility = GONE
            with(UiUtils) {
                // Counts how often the guide was closed and persists the count in preferences; a
                // missing key starts from 0.
                val showCount = MagaSharedPreferences.LoginGuide.preferences.getInt("show_login_hint_cnt", 0)
                hasClickClose = true
                MagaSharedPreferences.LoginGuide.preferences.edit().putInt("show_login_hint_cnt", showCount + 1).apply()
            }
            mupdateRefreshListener?.onRefresh()
        }

        binding.loginHintBtn.setOnClickListener {
            context?.let { context ->
                if (!AuthManager.isLoggedIn()) {
                    try {
                        // A launch needs a FragmentActivity found from the context. Without one
                        // nothing starts, but the guide is still hidden below.
                        UiUtils.findActivity(context)?.let { activity ->
                            if (activity is FragmentActivity) {
                                LoginActionHelper.startForResult(
                                    activity,
                                    Intent(
                                        context, LoginActivity::class.java
                                    )
                                ) {
                                    it.safeDismiss()
                                }.addTo(ErrorReportingCallback())
                            }
                        }
                    } catch (throwable: Throwable) {
                        throwable.printStackTrace()
                        AppLogger.error("tryActionWithLogin", throwable)
                    }
                    // Hidden even when the launch threw, because the catch only logs.
                    visibility = GONE
                    hasClickClose = true
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only the latest attached instance is tracked, so an earlier instance that is still
        // attached is no longer seen by isGuideShowing.
        attached = java.lang.ref.WeakReference(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears only when this view is still the tracked one, so detaching an older guide does
        // not wipe a newer one.
        if (attached?.get() === this) attached = null
    }

    companion object {
        /**
         * Shared by every instance and never set back to false in this class.
         */
        var hasClickClose = false

        private var attached: java.lang.ref.WeakReference<LoginGuideView>? = null

        /** Whether a login guide is on screen now. */
        fun isGuideShowing(): Boolean = attached?.get()?.isShown == true
    }
}
