// Stand-in for Zendesk's chat SDK (zendesk.chat, not served by any registry): groups observers so that one
// cancel ends them all.
package zendesk.chat

class ObservationScope {
    var isCancelled = false
        private set

    fun cancel() {
        isCancelled = true
    }
}
