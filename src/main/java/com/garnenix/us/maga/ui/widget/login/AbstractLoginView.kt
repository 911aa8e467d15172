/*
 * Base for the login-button strips: a subclass fills mList with DisplayInfo entries, then
 * buildViews turns each entry into one child by calling the subclass's addLoginItem with an icon,
 * a label and a mode string. The icon and label depend on whether the view sits in LoginActivity
 * or MainActivity. Each subclass's addLoginItem hands its child to bindClickListener, which routes
 * taps by mode to one of four optional click listeners. Listeners may be set before or after
 * buildViews, because they are read only when a tap happens.
 */
package com.garnenix.us.maga.ui.widget.login

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getDrawableCompat
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.auth.model.LoginViewModel
import unnamed.DisplayInfo

abstract class AbstractLoginView : LinearLayout {
    var googleClickListener: GoogleClickListener? = null
    var faceBookClickListener: FaceBookClickListener? = null
    var phoneClickListener: PhoneClickListener? = null
    var emailClickListener: EmailClickListener? = null
    /**
     * Login types to render, in display order. Subclasses must fill this before calling
     * buildViews, because buildViews leaves the children untouched while it is null.
     */
    var mList: ArrayList<DisplayInfo>? = null
    val loginViewModel: LoginViewModel = LoginViewModel()
    /**
     * Defaults to "other"; MeLoginHorzontalView overwrites it through setFrom.
     */
    var loginFrom: String? = "other"

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    open fun buildViews() {
        // Children are removed only when a list exists, so with a null list the current children
        // stay as they are.
        mList?.let { list ->
            removeAllViews()
            // An entry whose type is not one of the four modes adds nothing. The same holds for
            // every entry when the context is neither activity, and an empty list leaves the view
            // with no children.
            list.forEach { it ->
                when (it.type) {
                    "google" -> {
                        // The check is on the view's own context, so a button appears only when
                        // that context is the activity itself. In all four type branches,
                        // LoginActivity labels come from display and fall back to the login_
                        // strings. MainActivity labels come from profile and fall back to the
                        // pic_select_add strings, with different icon drawables.
                        if (context is LoginActivity) {
                            val iconDrawable = getDrawableCompat(R.drawable.google_ic)
                            val loginDisplay = it.display ?: getStringRes(R.string.login_google)
                            addLoginItem(
                                iconDrawable,
                                loginDisplay,
                                "google"
                            )
                        } else if (context is MainActivity) {
                            val iconDrawable = getDrawableCompat(R.drawable.login_google)
                            val loginDisplay =
                                it.profile ?: getStringRes(R.string.pic_select_add_blogger_google)
                            addLoginItem(
                                iconDrawable,
                                loginDisplay,
                                "google"
                            )
                        }
                    }

                    "facebook" -> {
                        if (context is LoginActivity) {
                            val iconDrawable = getDrawableCompat(R.drawable.facebook_ic)
                            val loginDisplay = it.display ?: getStringRes(R.string.login_facebook)
                            addLoginItem(
                                iconDrawable,
                                loginDisplay,
                                "facebook"
                            )
                        } else if (context is MainActivity) {
                            val iconDrawable = getDrawableCompat(R.drawable.login_facebook)
                            val loginDisplay =
                                it.profile ?: getStringRes(R.string.pic_select_add_blogger_facebook)
                            addLoginItem(
                                iconDrawable,
                                loginDisplay,
                                "facebook"
                            )
                        }
                    }

                    "email" -> {
                        if (context is LoginActivity) {
                            val iconDrawable = getDrawableCompat(R.drawable.email_ic)
                            val loginDisplay = it.display ?: getStringRes(R.string.login_email)
                            addLoginItem(
                                iconDrawable,
                                loginDisplay,
                                "email"
                            )
                        } else if (context is MainActivity) {
                            val iconDrawable = getDrawableCompat(R.drawable.login_email)
                            val loginDisplay =
                                it.profile ?: getStringRes(R.string.pic_select_add_search_email)
                            addLoginItem(
                                iconDrawable,
                                loginDisplay,
                                "email"
                            )
                        }
                    }

                    "phone" -> {
                        if (context is LoginActivity) {
                            val iconDrawable = getDrawableCompat(R.drawable.phone_ic)
                            val loginDisplay = it.display ?: getStringRes(R.string.login_phone)
                            addLoginItem(
                                iconDrawable,
                                loginDisplay,
                                "phone"
                            )
                        } else if (context is MainActivity) {
                            val iconDrawable = getDrawableCompat(R.drawable.login_phone)
                            val loginDisplay =
                                it.profile ?: getStringRes(R.string.pic_select_add_search_phone)
                            addLoginItem(
                                iconDrawable,
                                loginDisplay,
                                "phone"
                            )
                        }

                    }
                }
            }
        }
        invalidate()
    }

    /**
     * Must create one child for the entry, add it to this layout and call bindClickListener on it.
     * childCount at call time tells the subclass whether this item is the first one.
     */
    abstract fun addLoginItem(
        iconDrawable: Drawable,
        loginDisplay: String,
        mode: String
    )

    /**
     * Each lambda reads its listener property at tap time, so a listener replaced later takes
     * effect without rebuilding. A tap with no listener set does nothing, and a mode outside the
     * four cases leaves the item with no click listener at all.
     */
    fun bindClickListener(loginItem: TextView, mode: String) {
        when (mode) {
            "google" -> {
                loginItem.setOnClickListener { googleClickListener?.onClick() }
            }

            "email" -> {
                loginItem.setOnClickListener {
                    emailClickListener?.onClick()
                }
            }

            "phone" -> {
                loginItem.setOnClickListener {
                    phoneClickListener?.onClick()
                }
            }

            "facebook" -> {
                loginItem.setOnClickListener {
                    faceBookClickListener?.onClick()
                }
            }
        }
    }

    fun interface GoogleClickListener {
        fun onClick()
    }

    /**
     * Same as assigning googleClickListener directly; the other three update methods follow the
     * same pattern.
     */
    fun updateGoogleClickListener(listener: GoogleClickListener) {
        googleClickListener = listener
    }

    fun interface FaceBookClickListener {
        fun onClick()
    }

    fun updateFaceBookClickListener(listener: FaceBookClickListener) {
        faceBookClickListener = listener
    }

    fun interface PhoneClickListener {
        fun onClick()
    }

    fun updatePhoneClickListener(listener: PhoneClickListener) {
        phoneClickListener = listener
    }

    fun interface EmailClickListener {
        fun onClick()
    }

    fun updateEmailClickListener(listener: EmailClickListener) {
        emailClickListener = listener
    }
}
