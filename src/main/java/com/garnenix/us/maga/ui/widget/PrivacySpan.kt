/*
 * Link span that opens its URL in BrowserActivity, passing the URL and a title as extras, and
 * draws the link in the link color without an underline.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Intent
import android.os.Build
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.ui.webview.BrowserActivity

class PrivacySpan(private val title: String, url:String) : URLSpan(url) {
    override fun onClick(widget: View) {
        val context = widget.context
        val launch: Intent.() -> Unit = {
            putExtra("url", url)
            putExtra("Title", title)
        }
        val intent = Intent(context, BrowserActivity::class.java).apply(launch)

        // Outside of an activity context a new task is required
        if(UiUtils.findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // Both branches start the same intent; the Bundle-taking overload is used from Jelly Bean
        // on, with null options.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            context.startActivity(intent, null)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * super is not called, so only the color and underline set here apply, and URLSpan's default
     * underline never appears.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds?.color = ds.linkColor
        ds?.isUnderlineText = false
    }
}
