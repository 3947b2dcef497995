// Stand-in for Zendesk's chat SDK (zendesk.chat, not served by any registry): a running chat session.
package zendesk.chat

import service.ServiceCallback

class ChatSession(private val pushNotifications: PushNotificationsProvider) {
    fun sendPushToken(token: String?, callback: ServiceCallback<Void>) {
        pushNotifications.registerPushToken(token)
        callback.onSuccess(null)
    }
}
