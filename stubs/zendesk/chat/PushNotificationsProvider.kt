// Stand-in for Zendesk's chat SDK (zendesk.chat, not served by any registry): the push token the chat sends
// its notifications to.
package zendesk.chat

class PushNotificationsProvider {
    var pushToken: String? = null
        private set

    fun registerPushToken(token: String?) {
        pushToken = token
    }
}
