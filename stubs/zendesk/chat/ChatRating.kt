// Stand-in for Zendesk's chat SDK (zendesk.chat, not served by any registry): the rating a visitor
// gives the chat.
package zendesk.chat

enum class ChatRating { GOOD, BAD }
