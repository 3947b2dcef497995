/*
 * Reacts to chat state changes for one messaging activity. On the first STARTED update while
 * observing is false, it sends visitor info, the push token and a visitor note. Every STARTED
 * update copies the logs into the owner's buffer and reschedules the delayed scan, so a scan runs
 * only after updates pause for DELAY milliseconds. ENDED empties the buffer and zeroes the user's
 * timestamp.
 */
package chat.support

import android.app.Activity
import app.util.AppUtils
import com.kddi.kdla.jp.R
import zendesk.chat.ChatSession
import zendesk.chat.ChatSessionStatus
import zendesk.chat.ChatState
import zendesk.chat.Observer
import zendesk.chat.PushNotificationsProvider
import zendesk.chat.VisitorInfo

class ChatStateObserver(val owner: ChatActivityCallbacks, val activity: Activity)
    : Observer<ChatState> {
    override fun update(state: ChatState) {
        when (state.chatSessionStatus) {
            ChatSessionStatus.STARTED -> {
                // observing is reset only in onActivityDestroyed, so this block does not repeat
                // for later updates or resumes of the same activity.
                if (!owner.observing) {
                    owner.observing = true

                    // identify the visitor once per chat session
                    owner as AgentMessageHighlighter

                    val chatIdentity  = owner.chatIdentity
                    val provider = AppUtils.getChatInstance().providers()!!
                    val user = VisitorInfo.builder()
                        .withEmail(owner.userInfo.summary)
                        .withName(owner.userInfo.name)
                        .withPhoneNumber(owner.userInfo.id)
                        .build()
                    provider.profileProvider().setVisitorInfo(user, null)
                    // send the push token through the running chat session,
                    // falling back to registering it with the push provider
                    try {
                        // Reads the push provider's private chatSessionManager field via
                        // reflection, then calls its getData method to reach the active
                        // ChatSession. Any failure on that path, such as a missing field, a null
                        // manager or a result that is not a ChatSession, ends in the catch.
                        val chatSessionManager = PushNotificationsProvider::class.java
                            .getDeclaredField("chatSessionManager").also { it.isAccessible = true }
                            .get(provider.pushNotificationsProvider())
                        val chatSession = chatSessionManager!!.javaClass.getMethod("getData")
                            .invoke(chatSessionManager)

                        (chatSession as ChatSession).sendPushToken(
                            chatIdentity.label,
                            PushTokenCallback()
                        )
                    } catch (e: Exception) {
                        provider.pushNotificationsProvider().registerPushToken(chatIdentity.label)
                    }

                    // add the user identifiers as a visitor note
                    val tag = owner.context.getString(R.string.zendesk_chat_si_number, owner.userInfo.tag)
                    // A null or empty value leaves the note as just the tag; otherwise the value
                    // and the tag go on separate lines.
                    val note = if (chatIdentity.value.isNullOrEmpty()) tag
                    else arrayOf(chatIdentity.value, tag).joinToString("\n")

                    provider.profileProvider().setVisitorNote(note, null)
                }
                // Entries are keyed by timestamp, so logs repeated across updates overwrite their
                // earlier copy instead of adding a duplicate.
                for (msg in state.chatLogs) owner.chatLogsByTimestamp[msg.createdTimestamp] = msg
                val handler = owner.handler
                if (handler != null) {
                    // Dropping the pending message first means only the newest update's scan runs,
                    // one second after the last STARTED update.
                    handler.removeMessages(owner.delayedMessageWhat)
                    handler.sendMessageDelayed(
                        with(handler.obtainMessage(owner.delayedMessageWhat)) {
                            // The activity travels in obj because handleMessage casts it back to
                            // show the overlay.
                            obj = activity
                            this
                        }, DELAY
                    )
                }
            }

            ChatSessionStatus.ENDED -> {
                // Clearing here stops a later scan from scoring logs from the finished session.
                owner.chatLogsByTimestamp.clear()
                (owner as AgentMessageHighlighter).userInfo.setTimestamp(0)
            }
            else -> {}
        }
    }

    companion object {
        private const val DELAY = 1000L
    }
}
