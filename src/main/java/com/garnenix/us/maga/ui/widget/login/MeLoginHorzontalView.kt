/*
 * Joins the up and down login types into one horizontal row of icon-over-label buttons. The init
 * block loads the combined list into mList and then builds it. buildViews also sets side padding
 * and, when the view already has LinearLayout params, a top margin on the view itself.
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
import unnamed.DisplayInfo
import unnamed.LoginTypeParser
import unnamed.SocialSdkInitializer

/**
 * 我的页面的登陆
 */
class MeLoginHorzontalView : AbstractLoginView {
    init {
        SocialSdkInitializer.init()
        loadLoginTypes()
        buildViews()
    }

    override fun addLoginItem(iconDrawable: Drawable, loginDisplay: String, mode: String) {
        val loginItem = TextView(context)
        // Zero width with weight 1 splits the row evenly among all up and down entries; the height
        // wraps the icon and text.
        val lp = LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        )
        lp.gravity = Gravity.CENTER
        lp.weight = 1f
        // A 66dp icon is placed above the text through setCompoundDrawables, which needs these
        // bounds.
        iconDrawable.setBounds(0, 0, floatDpToPx(66f), floatDpToPx(66f))
        loginItem.text = loginDisplay
        loginItem.textSize = 12f
        loginItem.setTextColor(getColorCompat(R.color.white_alpha80))
        loginItem.gravity = Gravity.CENTER
        loginItem.setCompoundDrawables(null, iconDrawable, null, null)
        bindClickListener(loginItem, mode)
        addView(loginItem, lp)
    }

    fun loadLoginTypes() {
        // The up part defaults to facebook and google when both parsed lists are null or empty.
        // Otherwise it is the result of parseUpTypes.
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

        val downTypes = LoginTypeParser.parseUpTypes(MagaConfig.loginUpTypes)
        // The down part defaults to phone and email under the same test. Otherwise it is the
        // result of parseDownTypes.
        val down = if (downTypes.isNullOrEmpty()) {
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

        // The list is reused and cleared, so calling loadLoginTypes again replaces the entries
        // instead of appending duplicates.
        if (mList == null) {
            mList = ArrayList()
        }
        mList!!.clear()

        // Up entries come first, then down entries; a null part adds nothing.
        up?.let {
            mList!!.addAll(it)
        }

        down?.let {
            mList!!.addAll(it)
        }

    }

    override fun buildViews() {
        orientation = LinearLayout.HORIZONTAL
        setPadding(floatDpToPx(27f), 0, floatDpToPx(27f), 0)

        // layoutParams stays null until the view is given params, as during construction, and then
        // no margin is set.
        val parentViewLp = layoutParams

        if (parentViewLp is LinearLayout.LayoutParams) {
            parentViewLp.topMargin = floatDpToPx(15f)
        }

        super.buildViews()
    }

    fun setFrom(from: String?) {
        loginFrom = from
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
