package com.garnenix.us.maga.ui.widget.expand

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AttachableImageSpan

/** UrlSpanTextView: the image spans of its text are attached while it is shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UrlSpanTextViewTest {

    /** An image span that keeps the view it is attached to. */
    private class Span : AttachableImageSpan() {
        var view: View? = null
        override fun getDrawable(): Drawable = ColorDrawable(Color.RED).apply { setBounds(0, 0, 10, 10) }
        override fun attach(view: View) { this.view = view }
        override fun detach(view: View) { this.view = null }
    }

    private fun textWith(span: Span) = SpannableString("a x").apply { setSpan(span, 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

    @Test
    fun newTextAfterAFilterHasItsSpanAttached() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val text = UrlSpanTextView(activity)
        activity.setContentView(text)
        shadowOf(Looper.getMainLooper()).idle()
        val first = Span()
        text.text = textWith(first)
        assertSame(text, first.view)
        text.setImageSpanController { it === first }
        val fresh = Span()
        text.text = textWith(fresh)
        assertSame(text, fresh.view)
    }
}
