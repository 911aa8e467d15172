/*
 * Stand-in for the app's own build of the vanniktech emoji popup (com.vanniktech.emoji.a, not
 * served; the served emoji 0.7.0 has no caller-supplied pages). It shows the pages that an
 * EmojiPageProvider gives in a panel under the input, as tall as the keyboard was, and tells the
 * input about keyboard and panel changes through the builder's callbacks. Members that the
 * library's EmojiPopup also has carry its names; the class keeps the name `a`, as the served AAR
 * already holds a com.vanniktech.emoji.EmojiPopup.
 */
package com.vanniktech.emoji

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.PopupWindow
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.vanniktech.emoji.emoji.Emoji
import unnamed.EmojiPageProvider
import unnamed.KeyboardToggleListener

class a private constructor(private val builder: Builder, private val editText: EditText) {

    class Builder(internal val rootView: View) {
        companion object {
            fun fromRootView(rootView: View): Builder = Builder(rootView)
        }

        internal var onEditTouched: ((View) -> Unit)? = null
        internal var onEmojiTouched: ((EmojiImageView, Emoji) -> Unit)? = null
        internal var onShown: (() -> Unit)? = null
        internal var onPageSelected: ((Int) -> Unit)? = null
        internal var onSoftInputOpen: ((Int) -> Unit)? = null
        internal var onHidden: (() -> Unit)? = null
        internal var onSoftInputClose: (() -> Unit)? = null
        internal var transformer: ViewPager.PageTransformer? = null
        internal var pages: EmojiPageProvider? = null
        internal var keyboardListener: KeyboardToggleListener? = null
        internal var pageLimit = 1

        fun setOnEditTextTouchListener(l: (View) -> Unit) = apply { onEditTouched = l }
        fun setOnEmojiClickListener(l: (EmojiImageView, Emoji) -> Unit) = apply { onEmojiTouched = l }
        fun setOnEmojiPopupShownListener(l: () -> Unit) = apply { onShown = l }
        fun setOnPageSelectedListener(l: (Int) -> Unit) = apply { onPageSelected = l }
        fun setOnSoftInputOpenListener(l: (Int) -> Unit) = apply { onSoftInputOpen = l }
        fun setOnEmojiPopupDismissListener(l: () -> Unit) = apply { onHidden = l }
        fun setOnSoftInputCloseListener(l: () -> Unit) = apply { onSoftInputClose = l }
        fun setPageTransformer(t: ViewPager.PageTransformer) = apply { transformer = t }
        fun setEmojiPageProvider(p: EmojiPageProvider) = apply { pages = p }
        fun setOnKeyboardToggleListener(l: KeyboardToggleListener) = apply { keyboardListener = l }
        fun setOffscreenPageLimit(limit: Int) = apply { pageLimit = limit }

        fun build(editText: EditText): a = a(this, editText)
    }

    private val rootView = builder.rootView
    private val popup = PopupWindow(rootView.context)
    private var keyboardOpen = false
    private var height = (250 * rootView.resources.displayMetrics.density).toInt()
    private var editing = false

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val frame = Rect()
        rootView.getWindowVisibleDisplayFrame(frame)
        val screen = rootView.rootView.height
        val keyboard = screen - frame.bottom
        val open = screen > 0 && keyboard > screen / 4
        if (open != keyboardOpen) {
            keyboardOpen = open
            builder.keyboardListener?.onToggle(open)
            if (open) {
                height = keyboard
                builder.onSoftInputOpen?.invoke(keyboard)
            } else if (!isShowing()) {
                builder.onSoftInputClose?.invoke()
            }
        }
    }

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // A touch listener, so the input's own click listener stays in place.
        editText.setOnTouchListener { v, e ->
            if (e.action == android.view.MotionEvent.ACTION_UP) builder.onEditTouched?.invoke(v)
            false
        }
        popup.setOnDismissListener {
            builder.onHidden?.invoke()
            if (!keyboardOpen) builder.onSoftInputClose?.invoke()
        }
    }

    /** Whether the panel shows. */
    fun isShowing(): Boolean = popup.isShowing

    /** Closes the panel. */
    fun dismiss() {
        if (popup.isShowing) popup.dismiss()
    }

    /** Shows the panel, or closes it and brings the keyboard back. */
    fun toggle() {
        if (popup.isShowing) {
            switchToKeyboard(editText)
            return
        }
        val provider = builder.pages ?: return
        val views = provider.getPages(0)
        val pager = ViewPager(rootView.context)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = provider.getPageCount().coerceAtMost(views.size)
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                views[position].also { (it.parent as? ViewGroup)?.removeView(it); container.addView(it) }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
        }
        builder.transformer?.let { pager.setPageTransformer(false, it) }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                builder.onPageSelected?.invoke(position)
            }
        })
        pager.offscreenPageLimit = builder.pageLimit.coerceAtLeast(1)
        popup.contentView = pager
        popup.width = ViewGroup.LayoutParams.MATCH_PARENT
        popup.height = height
        (rootView.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager)
            ?.hideSoftInputFromWindow(editText.windowToken, 0)
        // As on a device, the keyboard's place is taken before the panel shows: the input hears of
        // it first (it closes a panel that already shows).
        builder.onSoftInputOpen?.invoke(height)
        popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
        builder.onShown?.invoke()
    }

    /** Editing an existing review (the input hides its media pickers meanwhile). */
    fun setEditing(editing: Boolean) {
        this.editing = editing
    }

    /** Leaves the panel for the keyboard. */
    fun switchToKeyboard(@Suppress("UNUSED_PARAMETER") view: View) {
        dismiss()
        editText.requestFocus()
        (rootView.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager)
            ?.showSoftInput(editText, 0)
    }

    /** Types the emoji at the cursor. */
    fun onEmojiClick(view: EmojiImageView, emoji: Emoji) {
        builder.onEmojiTouched?.invoke(view, emoji)
        val start = editText.selectionStart.coerceAtLeast(0)
        val end = editText.selectionEnd.coerceAtLeast(0)
        editText.text.replace(minOf(start, end), maxOf(start, end), emoji.unicode)
    }

    /** A long press types the emoji as well. */
    fun onEmojiLongClick(view: EmojiImageView, emoji: Emoji) = onEmojiClick(view, emoji)
}
