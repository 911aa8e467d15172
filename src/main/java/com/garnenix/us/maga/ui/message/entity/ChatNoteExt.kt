package com.garnenix.us.maga.ui.message.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import unnamed.JsonField

/**
 * Maps the JSON key "content"; used for both note_ext and note2_ext.
 */
@Parcelize
data class ChatNoteExt(@JsonField("content") var noteContent: String? = null) : Parcelable
