package cn.melbezo.frodo.widget.emogi

import com.garnenix.us.maga.R
import com.vanniktech.emoji.emoji.Emoji

/**
 * One of the app's own emoji: its code point and names, and where its picture sits in the emoji
 * sheet (sheet x, place y). The sheet is not part of this build, so every emoji shows the plain
 * emoji picture (ic_emoji).
 */
class CocoEmoji(
    codePoint: Int,
    shortcodes: Array<String>,
    val x: Int,
    val y: Int,
    isDuplicate: Boolean
) : Emoji(codePoint, shortcodes, R.drawable.ic_emoji, isDuplicate)
