package com.garnenix.us.maga.ui.message.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import unnamed.JsonField

/**
 * A missing "sessions" key leaves list null rather than empty.
 */
@Parcelize
data class ListSession(
    @JsonField("sessions") var list: List<MessageSession>? = null
): Parcelable
