// Stand-in for Zendesk's chat SDK (zendesk.chat, not served by any registry): a listener of the chat's
// updates.
package zendesk.chat

interface Observer<T> {
    fun update(value: T)
}
