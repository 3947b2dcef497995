/*
 * Maps the remote CSAT-prompt payload onto StatusInfo and re-reads it on each access; an absent
 * string becomes empty and an absent enabled flag means inactive.
 */
package app.account

import app.model.StatusInfo
import com.alsabex.fbrc.ZendeskCsatPromptTriggerRC

class CsatPromptConfig(
    private val remoteConfig: ZendeskCsatPromptTriggerRC,
) : StatusInfo {
    override val code: String get() = remoteConfig.zendeskCsatPromptTriggerPayload.question ?: ""

    override val text: String get() = remoteConfig.zendeskCsatPromptTriggerPayload.botDisplayName ?: ""

    /**
     * An absent minimum count of agent responses falls back to 4.
     */
    override val level: Int get() =
        remoteConfig.zendeskCsatPromptTriggerPayload.minimumRequiredAgentResponsesForRatingUI ?: 4

    override val isActive: Boolean get() = remoteConfig.zendeskCsatPromptTriggerPayload.enabled ?: false
}
