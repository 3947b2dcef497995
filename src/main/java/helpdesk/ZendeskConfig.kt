package helpdesk

import zendesk.chat.Chat

/** The help desk as the app set it up: reading the chat before it is set up throws. */
object ZendeskConfig {
    lateinit var zendeskChat: Chat
}
