// Stand-in for Zendesk's chat SDK (zendesk.chat, not served by any registry): where the chat
// session stands.
package zendesk.chat

enum class ChatSessionStatus { STARTED, ENDED }
