package unnamed

/**
 * 会话及其序号
 * index 序号
 * session 聊天会话
 */
class SessionEntry(
    val index: Int,
    val session: MessageChatSession,
) {

    /**
     * Empty companion object so extensions can be declared on SessionEntry.Companion.
     */
    companion object

}
