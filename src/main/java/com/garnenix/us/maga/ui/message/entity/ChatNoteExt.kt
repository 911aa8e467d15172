/*
 * Wraps a note's text, which Gson reads from the JSON key "content".
 */
package com.garnenix.us.maga.ui.message.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChatNoteExt(@SerializedName("content") var noteContent: String? = null) : Parcelable
