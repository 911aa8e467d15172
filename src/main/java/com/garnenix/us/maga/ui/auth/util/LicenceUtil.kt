/*
 * Turns one hint string into a TextView whose terms-of-use and privacy-policy phrases are
 * underlined and tappable. setLicenceView finds each phrase inside the hint, puts an underline and
 * a click handler on that range, then installs the text and a LinkMovementMethod. Each click
 * starts BrowserActivity with the page URL under "url" and a title under "Title", adding a
 * new-task flag when the context has no activity behind it. Both URLs are built from
 * ApiEndpoints.configHost.
 */
package com.garnenix.us.maga.ui.auth.util

import android.app.ContextProvider
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.ui.webview.BrowserActivity

import unnamed.ApiEndpoints

object LicenceUtil {
    /**
     * Both URLs are computed once, when the object is first initialised, so a later change to
     * configHost does not reach them; outside this object termsUrl can be read but not reassigned.
     */
    var termsUrl = "https://${ApiEndpoints.configHost}/help/services"
        private set
    val privaceUrl = "https://${ApiEndpoints.configHost}/help/privacy"

    @JvmStatic
    fun setLicenceView(context: Context?, mLicence: TextView) {
        // A null context returns early and leaves the TextView's text unchanged.
        context?: return
        val termsAndPrivacy = context.getString(R.string.login_privacy_policy_hint)
        val terms = context.getString(R.string.terms_of_use)
        val privacy = context.getString(R.string.privacy_policy)
        val style = SpannableString(termsAndPrivacy)

        //用户服务协议
        val terms_start = termsAndPrivacy.indexOf(terms)
        // Only the first occurrence is linked, and the hint must contain the phrase, because a
        // missing phrase makes indexOf return -1 and setSpan throws. Example: hint "Agree to Terms
        // and Privacy" with terms "Terms" gives start 9 and end 14.
        val terms_end = terms_start + terms.length
        // The visible underline comes from this separate span, because updateDrawState in the
        // clickable span below does nothing.
        style.setSpan(
            UnderlineSpan(),
            terms_start,
            terms_end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        style.setSpan(object : ClickableSpan() {
            override fun onClick(w: View) {//协议
                val intent = Intent(context, BrowserActivity::class.java)
                intent.putExtra("url", termsUrl)
                // Title string resource of the terms page
                intent.putExtra("Title", ContextProvider.get().getString(R.string.setting_about_terms_of_use))
                // Starting from a non-activity context needs a new task
                if (UiUtils.findActivity(context) == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // The two-argument startActivity with an options Bundle exists only from API 16,
                // and null options behave like the plain call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, null)
                } else {
                    context.startActivity(intent)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                // Paint is left untouched so the link keeps the normal text look
            }
        }, terms_start, terms_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        //隐私协议
        val privacy_start = termsAndPrivacy.indexOf(privacy)
        val privacy_end = privacy_start + privacy.length
        style.setSpan(
            UnderlineSpan(),
            privacy_start,
            privacy_end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        style.setSpan(object : ClickableSpan() {
            override fun onClick(w: View) {//协议
                val intent = Intent(context, BrowserActivity::class.java)
                intent.putExtra("url", privaceUrl)
                // Title string resource of the privacy page
                intent.putExtra("Title", context.getString(R.string.setting_about_privacy_policy))
                // Starting from a non-activity context needs a new task
                if (UiUtils.findActivity(context) == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, null)
                } else {
                    context.startActivity(intent)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                // Paint is left untouched so the link keeps the normal text look
            }
        }, privacy_start, privacy_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        mLicence.text = style
        // Without this movement method, touches on the TextView are not routed to the
        // ClickableSpans, and the links do nothing.
        mLicence.movementMethod = LinkMovementMethod.getInstance()
    }

}
