/*
 * Shows the empty or error state of a list: an icon, a message and an optional retry view, chosen
 * by the throwable's type in showError. Retry can appear only after setOnRepeatListener has marked
 * the retry view through its tag, and only for a throwable that is not one of the three named
 * exception types. Tapping retry hides the whole view before running the callback.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.EmptyContentException
import com.garnenix.us.maga.api.EmptyResultException
import com.garnenix.us.maga.api.LikePrivateException
import com.garnenix.us.maga.getStringRes

class EmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val emptyText: TextView
    private val emptyIcon: ImageView
    private val retryView: View

    init {
        inflate(context, R.layout.maga_layout_empty_view, this)
        emptyText = findViewById(R.id.emptyText)
        emptyIcon = findViewById(R.id.emptyIcon)
        retryView = findViewById(R.id.retry)
        // A null tag means no retry callback has been set, and showError reads this to decide
        // whether retry may be shown.
        retryView.tag = null
        setOnClickListener {
            onEmptyClick(it)
        }
    }

    fun showError(message: String?, throwable: Throwable) {
        visibility = VISIBLE
        // The text falls back in order: the explicit message, then the exception's message, then
        // the no-result string. For example, showError(null, e) with a null e.message shows the
        // no-result string.
        if (throwable is EmptyContentException) {
            emptyText.text = message
                ?: throwable.message
                        ?: getStringRes(R.string.maga_tip_no_result_for)
            retryView.visibility = GONE
            emptyIcon.setImageResource(R.drawable.maga_vector_feed_empty)
        } else if (throwable is EmptyResultException) {
            emptyText.text = message ?: throwable.message
            retryView.visibility = GONE
            emptyIcon.setImageResource(R.drawable.maga_vector_feed_search_empty)
        } else if (throwable is LikePrivateException) {
            // The message argument is ignored here, and only the exception's own text is shown.
            emptyText.text = throwable.message
            retryView.visibility = GONE
            emptyIcon.setImageResource(R.drawable.maga_vector_feed_like_private)
        } else {
            // Every other throwable shows the fixed no-more-content text, ignoring both the
            // message and the throwable's text. Retry is only ever made visible here, never
            // hidden, so without a tag it keeps its earlier visibility.
            emptyText.text = emptyMessage
            if (retryView.tag != null) {
                retryView.visibility = VISIBLE
            }
            emptyIcon.setImageResource(R.drawable.maga_vector_error_tip)
        }
    }

    fun setDrawable(@DrawableRes res: Int) {
        emptyIcon.setImageResource(res)
    }

    fun setOnRepeatListener(onRepeatClickListener: () -> Unit) {
        // Any non-null tag works, because showError only checks for null.
        retryView.tag = "Retry"
        retryView.setOnClickListener {
            visibility = GONE
            onRepeatClickListener.invoke()
        }
    }

    fun setTitle(title: String) {
        // An empty title keeps the current text.
        if (title.isNotEmpty()) {
            emptyText.text = title
        }
    }


    companion object {
        /**
         * This is resolved once, when the companion object is first initialized, and shared by
         * every EmptyView.
         */
        private val emptyMessage: String = getStringRes(R.string.maga_tip_no_more_content)

        // Consumes clicks so they do not reach the views underneath.
        private fun onEmptyClick(view: View) {
        }
    }
}
