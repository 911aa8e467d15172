/*
 * Holds the session list that Gson reads from the "sessions" key; it stays null if that key is
 * absent.
 */
package com.garnenix.us.maga.ui.message.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ListSession(
    @SerializedName("sessions") var list: List<MessageSession>? = null
): Parcelable
