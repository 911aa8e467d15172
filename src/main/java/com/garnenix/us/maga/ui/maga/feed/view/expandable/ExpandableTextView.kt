package com.garnenix.us.maga.ui.maga.feed.view.expandable

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * The text of a feed card: at most [MAX_LINES] lines, with the given link texts (the post's topic)
 * clickable. A tap on a link goes to the link listener; a tap elsewhere on the text goes to the
 * expand listener, which the feed uses to open the post.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    enum class LinkType { LINK_TYPE, MENTION_TYPE, SELF }

    enum class StatusType { STATUS_EXPAND, STATUS_CONTRACT }

    private var linkClickListener: ((LinkType, String?, String?) -> Unit)? = null
    private var expandOrContractListener: ((StatusType) -> Unit)? = null

    init {
        maxLines = MAX_LINES
        ellipsize = TextUtils.TruncateAt.END
        setOnClickListener { expandOrContractListener?.invoke(StatusType.STATUS_EXPAND) }
    }

    fun setLinkClickListener(listener: (LinkType, String?, String?) -> Unit) {
        linkClickListener = listener
    }

    fun setExpandOrContractClickListener(listener: (StatusType) -> Unit) {
        expandOrContractListener = listener
    }

    /**
     * Shows content; each of links found in it (its last occurrence) becomes a link.
     */
    fun setContent(content: String?, links: List<String>?) {
        val text = SpannableStringBuilder(content.orEmpty())
        links?.forEach { link ->
            val start = text.toString().lastIndexOf(link)
            if (link.isEmpty() || start < 0) return@forEach
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    linkClickListener?.invoke(LinkType.SELF, link, link)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                }
            }, start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        movementMethod = if (links.isNullOrEmpty()) null else LinkMovementMethod.getInstance()
        setText(text)
    }

    companion object {
        const val MAX_LINES = 6
    }
}
