// Stand-in for Zendesk's chat SDK (zendesk.chat, not served by any registry): its entry point with
// the members the app calls. It holds the visitor's identity; no chat service is reached.
package zendesk.chat

class Chat private constructor() {
    /** The visitor identity that the app gave the chat, if any. */
    var identity: String? = null
        private set

    fun setIdentity(identity: String?) {
        this.identity = identity
    }

    private val providers = Providers()

    /** The chat's providers: the stand-in has them from the start (there is no set-up step). */
    fun providers(): Providers? = providers

    /** Forgets the visitor, as at a sign-out. */
    fun resetIdentity() {
        identity = null
    }

    companion object {
        @JvmField
        val INSTANCE = Chat()

        @JvmStatic
        fun getInstance(): Chat = INSTANCE
    }
}
