package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

/**
 * When the chat asks for a rating: whether it does, after how many agent replies, with which
 * question and under which bot name.
 */
data class ZendeskCsatPromptTriggerPayload(
    @SerializedName("enabled") val enabled: Boolean? = null,
    @SerializedName("minimum_required_agent_responses_for_rating_ui") val minimumRequiredAgentResponsesForRatingUI: Int? = null,
    @SerializedName("question") val question: String? = null,
    @SerializedName("bot_display_name") val botDisplayName: String? = null,
)
