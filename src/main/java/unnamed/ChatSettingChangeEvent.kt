package unnamed

/**
 * Posted on the EventBus when a chat changes locally: type 6 a message was deleted (data is the
 * ChatMessage).
 */
class ChatSettingChangeEvent(val type: Int, val data: Any?)
