package app.account

import app.model.StatusInfo
import com.alsabex.fbrc.ZendeskCsatPromptTriggerRC

class CsatPromptConfig(
    private val remoteConfig: ZendeskCsatPromptTriggerRC,
) : StatusInfo {
    override fun getCode(): String = remoteConfig.zendeskCsatPromptTriggerPayload.question ?: ""

    override fun getText(): String = remoteConfig.zendeskCsatPromptTriggerPayload.botDisplayName ?: ""

    /**
     * Unset payload values fall back to 4 agent responses, empty strings and a disabled prompt.
     */
    override fun getLevel(): Int =
        remoteConfig.zendeskCsatPromptTriggerPayload.minimumRequiredAgentResponsesForRatingUI ?: 4

    override fun isActive(): Boolean = remoteConfig.zendeskCsatPromptTriggerPayload.enabled ?: false
}
