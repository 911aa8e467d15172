/*
 * Vertical stack of full-width login buttons. It uses the same init order as the horizontal row:
 * load the types into mList, then build.
 */
package com.garnenix.us.maga.ui.widget.login

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.R
import com.garnenix.us.maga.floatDpToPx
import com.garnenix.us.maga.getColorCompat
import com.garnenix.us.maga.getDrawableCompat
import unnamed.DisplayInfo
import unnamed.LoginTypeParser
import unnamed.SocialSdkInitializer

class LoginVerticalView : AbstractLoginView {
    init {
        SocialSdkInitializer.init()
        loadLoginTypes()
        buildViews()
    }

    override fun addLoginItem(iconDrawable: Drawable, loginDisplay: String, mode: String) {
        val loginItem = TextView(context)
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            floatDpToPx(42f)
        )
        lp.gravity = Gravity.CENTER
        // Every button keeps 40dp side margins, and each button after the first also gets 15dp
        // above it to space the stack.
        if (childCount == 0) {
            lp.setMargins(floatDpToPx(40f), 0, floatDpToPx(40f), 0)
        } else {
            lp.setMargins(floatDpToPx(40f), floatDpToPx(15f), floatDpToPx(40f), 0)
        }
        // The right padding is larger than the left, 35dp against 15dp.
        loginItem.setPadding(floatDpToPx(15f), 0, floatDpToPx(35f), 0)
        loginItem.background = getDrawableCompat(R.drawable.shape_black_alpha_60_11)
        // setCompoundDrawables uses these bounds, so without them the icon would not show at the
        // intended 20dp square.
        iconDrawable.setBounds(0, 0, floatDpToPx(20f), floatDpToPx(20f))
        loginItem.text = loginDisplay
        loginItem.textSize = 14f
        loginItem.setTextColor(getColorCompat(R.color.white_alpha80))
        loginItem.gravity = Gravity.CENTER
        loginItem.setCompoundDrawables(iconDrawable, null, null, null)
        bindClickListener(loginItem, mode)
        addView(loginItem, lp)
    }

    fun loadLoginTypes() {
        // When both parsed lists are null or empty, the default is facebook, then google.
        // Otherwise the list is whatever parseUpTypes returns.
        val upTypes = LoginTypeParser.parseUpTypes(MagaConfig.loginUpTypes)
        val up = if (upTypes.isNullOrEmpty()) {
            val downTypes = LoginTypeParser.parseDownTypes(MagaConfig.loginDownTypes)
            if (downTypes.isNullOrEmpty()) {
                arrayListOf(
                    DisplayInfo(null, null, "facebook"),
                    DisplayInfo(null, null, "google")
                )
            } else {
                LoginTypeParser.parseUpTypes(MagaConfig.loginUpTypes)
            }
        } else {
            LoginTypeParser.parseUpTypes(MagaConfig.loginUpTypes)
        }
        mList = up
    }

    override fun buildViews() {
        // Must be vertical before children are added, so each button takes its own row.
        orientation = LinearLayout.VERTICAL
        super.buildViews()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
