/*
 * Shows one member-award entry: the item layout is inflated into this LinearLayout at
 * construction, and bindData then fills its avatar and text.
 */
package com.garnenix.us.maga.ui.widget.push

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.garnenix.us.maga.databinding.LayoutPushMemberAwardItemViewBinding

class MemberAwardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    lateinit var binding: LayoutPushMemberAwardItemViewBinding

    /**
     * Avatar address used whenever bindData gets a null or empty url.
     */
    val DEFAULT_AVATAR_URL = "http://img.example/account/view/id/0/sz/src"

    init {
        binding = LayoutPushMemberAwardItemViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bindData(url : String?, content : String?) {
        // Fall back to the default avatar when no url is given
        binding.avatar.setAvatarWithEpaulet(if (url == null || url.isEmpty()) {
            DEFAULT_AVATAR_URL
        } else {
            url
        }, null)
        // A null content clears the text view rather than keeping the previous text.
        binding.textShow.text = content
    }
}
