// Stand-in for Zendesk's messaging SDK (zendesk.messaging, not served by any registry): the
// screen that shows a conversation. It shows nothing of its own here.
package zendesk.messaging

import androidx.appcompat.app.AppCompatActivity

open class MessagingActivity : AppCompatActivity()
