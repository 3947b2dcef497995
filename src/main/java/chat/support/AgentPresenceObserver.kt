/*
 * Sets agentPresent on the lifecycle observer to true only while the session is STARTED and the
 * first entry in chatLogs came from an agent. An empty log list gives false.
 */
package chat.support

import android.util.Log
import com.alsabex.selfcare.zendesk.lifecycle.ZDAppLifecycleObserver
import zendesk.chat.ChatParticipant
import zendesk.chat.ChatSessionStatus
import zendesk.chat.ChatState
import zendesk.chat.Observer

class AgentPresenceObserver(
    val lifecycleObserver: ZDAppLifecycleObserver
) : Observer<ChatState> {
    override fun update(state: ChatState) {
        Log.i("STATE", "state: ${state.chatSessionStatus.name}")
        lifecycleObserver.agentPresent = (
                state.chatSessionStatus == ChatSessionStatus.STARTED &&
                state.chatLogs.firstOrNull()
                    ?.chatParticipant == ChatParticipant.AGENT
                )
    }
}
