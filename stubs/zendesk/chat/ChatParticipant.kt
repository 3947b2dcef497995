// Stand-in for Zendesk's chat SDK (zendesk.chat, not served by any registry): who wrote a chat log.
package zendesk.chat

enum class ChatParticipant { AGENT, VISITOR }
