package com.garnenix.us.maga.ui.tabs

import androidx.lifecycle.lifecycleScope
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.app.BaseMagaXFragment
import com.garnenix.us.maga.ui.message.entity.ChatMessage

/**
 * Page of the message tab as MainActivity sees it: it refreshes the messages when the tab is
 * entered and updates the tab's badge when the tab is left.
 */
abstract class TabMessageFragment : BaseMagaXFragment() {

    /**
     * Redraws the message tab's unread badge from the current unread counts.
     */
    open fun updateMessageTabRedDot() {
        (activity as? MainActivity)?.updateMessageTabRedDot(true)
    }

    /**
     * Pulls the chat sessions again; MainActivity calls it only for a logged-in user.
     */
    open fun tryRefreshMessage() {
        ChatMessage.queryChatSessions(lifecycleScope)
    }
}
