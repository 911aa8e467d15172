/*
 * Binds a fixed help row. A click opens BrowserActivity with the item's url under the "url" extra,
 * adding FLAG_ACTIVITY_NEW_TASK when no Activity is found behind the context. The icon is loaded
 * from a bundled drawable through Glide with IconTransformation, and onUpdateData does no work and
 * returns false.
 */
package com.garnenix.us.maga.ui.message.holder

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.webview.BrowserActivity
import unnamed.IconTransformation
import unnamed.Logger
import unnamed.UrlHolder

class MessageFeedbackHolder(view: View) : BaseMagaViewHolder<UrlHolder>(view) {

    override fun onBindData(data: UrlHolder) {
        itemView.setOnClickListener {
            val intent = Intent(context, BrowserActivity::class.java)
            Logger.trace()
            intent.putExtra("url", data.url)
            if (UiUtils.findActivity(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                context.startActivity(intent, null)
            } else {
                context.startActivity(intent)
            }
        }
        val view = itemView.findViewById(R.id.icon) as ImageView
        // The icon does not depend on data, so every bound row shows the same image.
        Glide.with(context).load(R.drawable.ic_faq).transform(IconTransformation())
            .into(view)
    }

    override fun onUpdateData(data: UrlHolder): Boolean = false
}
