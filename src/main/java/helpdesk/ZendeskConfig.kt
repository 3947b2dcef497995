package helpdesk

import com.alsabex.selfcare.AmApplication
import zendesk.chat.Chat

/** The help desk as the app set it up: reading the chat before it is set up throws. */
object ZendeskConfig {
    lateinit var zendeskChat: Chat

    /** The help centre's articles, at the settings of the running app. */
    val zendeskSupport: ZendeskSupport
        get() = ZendeskSupport(AmApplication.getContext())
}
