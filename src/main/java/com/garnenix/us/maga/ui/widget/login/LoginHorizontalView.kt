/*
 * Horizontal row of equally wide login buttons. The init block runs after the base constructor and
 * loads the type list into mList before building, so the list is ready when buildViews reads it.
 */
package com.garnenix.us.maga.ui.widget.login

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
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

class LoginHorizontalView : AbstractLoginView {
    init {
        SocialSdkInitializer.init()
        loadLoginTypes()
        buildViews()
    }

    override fun addLoginItem(iconDrawable: Drawable, loginDisplay: String, mode: String) {
        val loginItem = TextView(context)
        val lp = LayoutParams(
            0,
            floatDpToPx(42f)
        )
        lp.gravity = Gravity.CENTER
        // The first button gets no left margin and each later one a 5dp gap, so gaps appear only
        // between buttons.
        if (childCount == 0) {
            lp.setMargins(0, 0, 0, 0)
        } else {
            lp.setMargins(floatDpToPx(5f), 0, 0, 0)
        }
        // Zero width with weight 1 makes the buttons share the row width equally.
        lp.weight = 1f

        // A lone button gets 35dp of right padding instead of 5dp.
        if (mList?.size == 1) {
            loginItem.setPadding(floatDpToPx(15f), 0, floatDpToPx(35f), 0)
        } else {
            loginItem.setPadding(floatDpToPx(15f), 0, floatDpToPx(5f), 0)
        }
        loginItem.background = getDrawableCompat(R.drawable.shape_black_alpha_60_11)
        // setCompoundDrawables draws with the drawable's own bounds, so the icon must be sized
        // here to show at 20dp.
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
        // Unless both parsed lists are null or empty, the result is the parsed down types. With
        // both empty it falls back to phone, then email.
        val upTypes = LoginTypeParser.parseUpTypes(MagaConfig.loginUpTypes)
        val up = if (upTypes.isNullOrEmpty()) {
            val downTypes = LoginTypeParser.parseDownTypes(MagaConfig.loginDownTypes)
            if (downTypes.isNullOrEmpty()) {
                arrayListOf(
                    DisplayInfo(null, null, "phone"),
                    DisplayInfo(null, null, "email")
                )
            } else {
                LoginTypeParser.parseDownTypes(MagaConfig.loginDownTypes)
            }
        } else {
            LoginTypeParser.parseDownTypes(MagaConfig.loginDownTypes)
        }

        mList = up
    }

    override fun buildViews() {
        // Set before the base class adds children, so the buttons line up in one row.
        orientation = LinearLayout.HORIZONTAL
        super.buildViews()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
