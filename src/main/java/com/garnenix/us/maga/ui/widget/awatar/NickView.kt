/*
 * Shows a member's name in a horizontal row, styled from XML attributes, with an optional gender
 * icon after the text and medal images in llMedalContainer. bindMember clears the old medals, sets
 * the text and icon, then adds one image per badge, and every exit path calls the onNickBound
 * hook. Tapping a medal either dispatches its clickUrl scheme or shows a popup. Once
 * setNameOnclick is called, tapping the name opens MemberActivity with the member as an extra.
 * setNick(Member) chains binding and the click setup.
 */
package com.garnenix.us.maga.ui.widget.awatar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.maga.member.Medal
import com.garnenix.us.maga.databinding.ViewNickBinding
import com.garnenix.us.maga.floatDpToPx
import com.garnenix.us.maga.getColorCompat
import com.garnenix.us.maga.ui.member.MemberActivity
import unnamed.ImageLoader
import unnamed.MedalDetailPopup
import unnamed.MedalPopup

class NickView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init, so every method can use it once construction finishes.
     */
    private lateinit var binding: ViewNickBinding
    private var nameColorId = R.color.gray4
    private var showGenderIcon: Boolean = false
    private var showDecoration: Boolean = false
    /**
     * A value of 0 means medal height comes from the text's font metrics instead.
     */
    private var medalHeight = 0

    init {
        context.obtainStyledAttributes(attrs, R.styleable.NickView).let {
            // getDimension returns pixels, so the 12dp default is converted to pixels as well.
            val nameSize = it.getDimension(2, floatDpToPx(12f).toFloat())
            nameColorId = it.getResourceId(1, R.color.gray4)
            // 0 keeps the default typeface, 1 selects sans-serif medium and 2 selects bold
            // sans-serif.
            val nameFontFamily = it.getInt(3, 0)
            showGenderIcon = it.getBoolean(4, false)
            showDecoration = it.getBoolean(5, false)
            medalHeight = it.getDimension(0, 0f).toInt()

            // Every attribute value is copied out before recycling, since the TypedArray cannot be
            // read afterwards.
            it.recycle()
            gravity = Gravity.CENTER_VERTICAL
            clipToPadding = false
            orientation = HORIZONTAL
            // Inflation passes this as the parent, so the gravity and orientation set just above
            // govern the inflated children.
            binding = ViewNickBinding.inflate(LayoutInflater.from(context), this)

            // The unit is PX because nameSize is already in pixels.
            binding.nickViewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameSize)
            binding.nickViewText.setTextColor(getColorCompat(nameColorId))

            when (nameFontFamily) {
                1 -> binding.nickViewText.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                2 -> binding.nickViewText.typeface = Typeface.create("sans-serif", Typeface.BOLD)
            }
        }

    }

    private fun onMedalClick(medal: Medal, v: NickView, medalView: AppCompatImageView, view: View?) {
        // An empty desc means navigation instead of a popup, and only when there is a clickUrl and
        // the context is an Activity; otherwise the tap does nothing.
        if (medal.desc.isNullOrEmpty()) {
            val clickUrl = medal.clickUrl
            if (clickUrl != null) {
                (v.context as? Activity)
                    ?.let { CocoSchemeUtil.dispatchSchemeFrom(it, clickUrl) }
            }
        } else {
            // Either popup is anchored to the tapped medal image.
            if (medal.isSpecialType) {
                MedalDetailPopup(v.context, medal).showAt(medalView)
            } else {
                MedalPopup(v.context, medal).showAt(medalView)
            }
        }
    }

    private fun onNameClick(member: Member, v: NickView, view: View?) {
        val context = v.context
        val intent = Intent(context, MemberActivity::class.java)
        intent.putExtra("__intent_data", member)
        // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (UiUtils.findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            context.startActivity(intent, null)
        } else {
            context.startActivity(intent)
        }
    }

    // Called once a member's nick has been bound; does nothing here.
    fun onNickBound(member: Member) {

    }

    /**
     * Adds one medal image to the end of the container. Repeated calls append without checking for
     * duplicates.
     */
    fun addMedal(medal: Medal) {
        val medalImg = AppCompatImageView(context)
        medal.urlImgDay?.let { ImageLoader.loadPlain(medalImg, it) }
        val fontMetrics = binding.nickViewText.paint.fontMetricsInt
        val suggestedHeight = fontMetrics.descent - fontMetrics.ascent
        val height = if (medalHeight > 0) medalHeight else suggestedHeight
        // Width follows the medal's aspect ratio with integer division. For example, with ascent
        // -30 and descent 8 the height is 38, so a 60x20 medal gets 60*38/20 = 114. A zero
        // medal.height gives a square.
        val width = if (medal.height == 0) height else medal.width * height / medal.height
        val layoutParams = LinearLayout.LayoutParams(width, height)
        // childCount counts this NickView's own children, not the container's. The left margin is
        // 5 raw pixels, while the right margin is 5dp.
        if (childCount == 1) {
            layoutParams.leftMargin = 5
        }
        layoutParams.rightMargin = floatDpToPx(5f).toInt()
        medalImg.layoutParams = layoutParams
        medalImg.setOnClickListener { onMedalClick(medal, this, medalImg, it) }
        binding.llMedalContainer.addView(medalImg)
        invalidate()
    }

    fun clearMedals() {
        binding.llMedalContainer.removeAllViews()
    }

    fun bindMember(member: Member, showMedal: Boolean) {
        clearMedals()
        binding.nickViewText.text = member.name
        if (showGenderIcon) {
            // The icon goes in the end (right) slot: gender 1 shows male, 2 shows female, and any
            // other value shows none.
            binding.nickViewText.setCompoundDrawablesWithIntrinsicBounds(
                0, 0,
                if (member.gender == 1) R.drawable.ic_nick_gender_male else if (member.gender == 2) R.drawable.ic_nick_gender_female else 0,
                0
            )
            binding.nickViewText.compoundDrawablePadding = floatDpToPx(5f).toInt()
        } else {
            binding.nickViewText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        // onNickBound runs on every path, whether or not medals are added.
        if (!showMedal) {
            onNickBound(member)
            return
        }
        val badgeList = member.badgeList
        if (badgeList == null) {
            onNickBound(member)
            return
        }
        for (m in badgeList) {
            addMedal(m)
        }
        onNickBound(member)
    }

    fun setNameColorId(@ColorRes colorId: Int) {
        nameColorId = colorId
        binding.nickViewText.setTextColor(getColorCompat(nameColorId))
        // The typeface is also reset to normal, replacing any font family set from XML.
        binding.nickViewText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    fun setNameOnclick(member: Member) {
        // Replaces any earlier listener. The member is captured at this call, so a later
        // bindMember does not change where the tap leads.
        binding.nickViewText.setOnClickListener { v -> onNameClick(member, this@NickView, v) }
    }

    /**
     * Only the text and medals change here; the gender drawable and name click listener from an
     * earlier bind stay.
     */
    fun setNick(nick: String?) {
        clearMedals()
        binding.nickViewText.text = nick
    }

    fun setNick(member: Member) {
        // Medals are always shown on this path.
        bindMember(member, true)
        setNameOnclick(member)
    }
}
