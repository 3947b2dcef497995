// Stand-in for Zendesk's chat SDK (zendesk.chat, not served by any registry): one entry of the chat's
// log (a message, or a member joining).
package zendesk.chat

open class ChatLog(
    val type: Type,
    val chatParticipant: ChatParticipant,
    val displayName: String?,
    val createdTimestamp: Long
) {
    enum class Type { MESSAGE, MEMBER_JOIN }

    class Message(chatParticipant: ChatParticipant, displayName: String?, createdTimestamp: Long, val message: String) :
        ChatLog(Type.MESSAGE, chatParticipant, displayName, createdTimestamp)
}
