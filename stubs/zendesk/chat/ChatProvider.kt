// Stand-in for Zendesk's chat SDK (zendesk.chat, not served by any registry): the chat's state and its
// observers. With no chat service here, the state changes only through update().
package zendesk.chat

class ChatProvider {
    private val observers = ArrayList<Pair<ObservationScope, Observer<ChatState>>>()
    var chatState = ChatState(ChatSessionStatus.ENDED, emptyList())
        private set

    /** Registers the observer until its scope is cancelled; it gets the current state at once. */
    fun observeChatState(scope: ObservationScope, observer: Observer<ChatState>) {
        observers.add(scope to observer)
        observer.update(chatState)
    }

    /** The visitor's rating of this chat and comment on it, as last sent. */
    var chatRating: ChatRating? = null
        private set
    var chatComment: String? = null
        private set

    fun sendChatRating(rating: ChatRating, callback: service.ServiceCallback<Void>?) {
        chatRating = rating
        callback?.onSuccess(null)
    }

    fun sendChatComment(comment: String, callback: service.ServiceCallback<Void>?) {
        chatComment = comment
        callback?.onSuccess(null)
    }

    /** Hands a new state to every observer whose scope is still open. */
    fun update(state: ChatState) {
        chatState = state
        observers.removeAll { it.first.isCancelled }
        observers.toList().forEach { it.second.update(state) }
    }
}
