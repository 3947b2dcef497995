package push

import com.google.firebase.messaging.FirebaseMessaging

/**
 * The push topic of the user's line: messages to a number go to the topic named after it, so
 * signing out leaves that topic.
 */
class PhoneTopicManager private constructor() {
    /** Topic names take no "+", so the number's digits name it. */
    fun unsubscribe(phoneNumber: String) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(phoneNumber.removePrefix("+"))
    }

    companion object {
        private val instance = PhoneTopicManager()

        @JvmStatic
        fun getInstance(): PhoneTopicManager = instance
    }
}
