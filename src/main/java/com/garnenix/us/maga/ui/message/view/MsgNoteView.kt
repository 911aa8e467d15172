/*
 * Shows the note carried in a chat message's extra JSON, prefixed by an @ icon, and hides itself
 * when the message has no note.
 */
package com.garnenix.us.maga.ui.message.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.LayoutMsgNoteViewBinding
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import com.solvevio.json.JsonUtil

class MsgNoteView : ConstraintLayout {
    /**
     * This initializer runs before every constructor body. Inflating with this as the root
     * attaches the layout, so bind finds its views among this view's children.
     */
    private var binding: LayoutMsgNoteViewBinding? = LayoutMsgNoteViewBinding.bind(View.inflate(context,R.layout.layout_msg_note_view,this))

    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

    }

    private fun loadNoteInfo(message: ChatMessage?): String? {
        // A null message or null extraData returns null without parsing, and any exception during
        // parsing also ends in null.
        val noteInfoString = message?.extraData?: return null
        try {
            val extra = JsonUtil.parseJSONObject(noteInfoString)
            // Reads note2_ext.content and turns an empty string into null.
            return extra.optJSONObject("note2_ext")?.optString("content")?.takeIf {
                it.isNotEmpty()
            }
        }catch (e:Exception) {
        }
        return null
    }

    fun showNote(message: ChatMessage?) {
        val note = loadNoteInfo(message)
        if (note.isNullOrEmpty()) {
            setVisibility(View.GONE)
            return
        }
        setVisibility(View.VISIBLE)
        // The leading dot is a placeholder that the ImageSpan covers from index 0 to 1, so a note
        // of hi becomes .hi and is shown as the icon followed by hi.
        val span = SpannableString(".$note")
        span.setSpan(
            ImageSpan(
                context,
                R.drawable.ic_at
            ), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding?.noteText?.text = span
    }
}
