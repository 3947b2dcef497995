// Stand-in for Zendesk's chat SDK (zendesk.chat, not served by any registry): the chat's service
// providers, which the SDK hands out once the chat is set up. No chat service is reached.
package zendesk.chat

class Providers {
    private val chatProvider = ChatProvider()
    private val profileProvider = ProfileProvider()
    private val pushNotificationsProvider = PushNotificationsProvider()

    fun chatProvider() = chatProvider
    fun profileProvider() = profileProvider
    fun pushNotificationsProvider() = pushNotificationsProvider
}
