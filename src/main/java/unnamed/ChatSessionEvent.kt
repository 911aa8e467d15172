package unnamed

/**
 * Posted on the EventBus when the stored chat sessions change: type 1 a sent message was saved
 * (data: msg_id, status, type), 2 a received message updated session data.
 */
class ChatSessionEvent(val type: Int, val data: Any?) {
    constructor(session: MessageChatSession) : this(2, session)
}
