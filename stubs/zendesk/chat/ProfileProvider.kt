// Stand-in for Zendesk's chat SDK (zendesk.chat, not served by any registry): the visitor's profile as the
// chat will show it to agents.
package zendesk.chat

import service.ServiceCallback

class ProfileProvider {
    var visitorInfo: VisitorInfo? = null
        private set
    var visitorNote: String? = null
        private set

    fun setVisitorInfo(info: VisitorInfo, callback: ServiceCallback<Void>?) {
        visitorInfo = info
        callback?.onSuccess(null)
    }

    fun setVisitorNote(note: String, callback: ServiceCallback<Void>?) {
        visitorNote = note
        callback?.onSuccess(null)
    }
}
