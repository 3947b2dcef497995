/*
 * Scans buffered chat logs when the delayed message from ChatActivityCallbacks arrives, and
 * decides whether to reveal a feedback overlay in the messaging screen. handleMessage walks
 * chatLogsByTimestamp in insertion order, derives a score from each relevant log and passes it to
 * showFeedbackOverlay. That method shows the overlay only when the score reaches chatConfig.level
 * and chatConfig.isActive is true. The overlay view is looked up once and cached in
 * feedbackOverlay until onActivityStopped clears it.
 */
package chat.support

import android.app.Activity
import android.content.Context
import android.os.Message
import android.transition.TransitionManager
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.dialog2.ClickRouter
import app.model.ContactInfo
import app.model.StatusInfo
import app.model.TimedName
import com.kddi.kdla.jp.R
import zendesk.chat.ChatLog
import zendesk.chat.ChatParticipant

class AgentMessageHighlighter(
    val context: Context,
    val chatIdentity: ContactInfo,
    val userInfo: TimedName,
    val chatConfig: StatusInfo
) : ChatActivityCallbacks() {
    /**
     * Cached overlay view. It stays null until the first qualifying score, and it is reset to null
     * when the messaging activity stops, so the next activity's view hierarchy is searched again.
     */
    var feedbackOverlay: View? = null

    fun showFeedbackOverlay(activity: Activity, score: Int) {
        val minRating: Int = chatConfig.level
        val configActive: Boolean = chatConfig.isActive
        // If the window has no messaging CoordinatorLayout, nothing is shown.
        val viewGroup = activity
            .window
            .decorView
            .findViewById<CoordinatorLayout>(R.id.zui_view_messaging) ?:
            return
        // only show the feedback view once the score reaches the configured minimum
        if (score >= minRating && configActive) {
            if (feedbackOverlay == null) {
                // The view is looked up and its click listener attached only on the first
                // qualifying call; later calls just change its visibility.
                feedbackOverlay = viewGroup.findViewById<View>(R.id.view_feedback_overlay)!!
                feedbackOverlay!!.setOnClickListener(ClickRouter(23, activity))
            }
            // Animates the visibility change within the messaging layout.
            TransitionManager.beginDelayedTransition(viewGroup)
            feedbackOverlay!!.visibility = View.VISIBLE
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        val groupId: String = chatConfig.code
        val agentName: String = chatConfig.text
        val configActive: Boolean = chatConfig.isActive
        // Other message codes return false so other callbacks may handle them. A scan already in
        // progress blocks a re-entrant one.
        if (msg.what == delayedMessageWhat && !dispatching) {
            dispatching = true
            for ((i, chatMessage) in chatLogsByTimestamp.values.withIndex()) {
                if (chatMessage is ChatLog.Message) {
                    // When the config is inactive, plain message logs are skipped; other log types
                    // still go through the checks below.
                    if (!configActive) {
                        continue
                    }
                    if (chatMessage.message.contains(groupId) &&
                        chatMessage.chatParticipant == ChatParticipant.AGENT &&
                        chatMessage.displayName == agentName
                    ) {
                        // A matching agent message forces a score of 999, which passes whenever
                        // the configured level is at most 999.
                        showFeedbackOverlay(msg.obj as Activity, 999)
                    }
                } else if (chatMessage.type == ChatLog.Type.MEMBER_JOIN &&
                    chatMessage.chatParticipant == ChatParticipant.AGENT &&
                    chatMessage.displayName != agentName
                ) {
                    val getMsgLog = chatLogsByTimestamp.values.toList()
                    // Counting starts at the join log itself, which is an agent log. So a join
                    // followed by 2 agent and 4 visitor logs scores (3 + 4) / 2 = 3 with integer
                    // division.
                    val agentCount = getMsgLog.subList(i, getMsgLog.size)
                        .count { it.chatParticipant == ChatParticipant.AGENT }
                    val visitorCount = getMsgLog.subList(i, getMsgLog.size)
                        .count { it.chatParticipant == ChatParticipant.VISITOR }
                    // score is half the agent and visitor logs since the agent joined
                    showFeedbackOverlay(msg.obj as Activity, (agentCount + visitorCount) / 2)
                } else if (chatMessage.chatParticipant == ChatParticipant.VISITOR) {
                    // Each visitor log overwrites the stored timestamp, so the last visitor log in
                    // iteration order wins.
                    userInfo.setTimestamp(chatMessage.createdTimestamp)
                }
            }
            dispatching = false
            // Returning true marks the message as handled by this callback.
            return true
        }
        return false
    }
}
