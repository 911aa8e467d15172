package com.garnenix.us.maga.ui.message.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Which chat session a screen is about: its id and type (the chat screen's "__intent_session").
 */
@Parcelize
class SessionData(var sessionId: Long = 0L, var sessionType: Int = 0) : Parcelable
