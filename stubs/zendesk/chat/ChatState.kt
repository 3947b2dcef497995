// Stand-in for Zendesk's chat SDK (zendesk.chat, not served by any registry): the state the chat provider
// hands to its observers.
package zendesk.chat

class ChatState(val chatSessionStatus: ChatSessionStatus, val chatLogs: List<ChatLog>)
