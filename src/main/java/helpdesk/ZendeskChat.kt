package helpdesk

import android.content.Context
import android.content.Intent
import zendesk.chat.Chat
import zendesk.messaging.MessagingActivity

/**
 * Opens the live chat's conversation screen for [department], with [message] as the visitor's
 * first message when given.
 */
fun Chat.startChat(context: Context, department: String?, message: String?) {
    context.startActivity(
        Intent(context, MessagingActivity::class.java)
            .putExtra("department", department)
            .putExtra("message", message)
    )
}

/** The live chat, as the server's help actions open it. */
fun Chat.showSupport(context: Context, department: String?, message: String?) = startChat(context, department, message)
