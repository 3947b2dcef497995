package livechat

/** The help desk's chat: Zendesk's chat entry point, under the name some callers use. */
typealias ChatSession = zendesk.chat.Chat
