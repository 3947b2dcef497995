package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

/** Whether a recent chat can be resumed, and for how many seconds after it. */
data class ZenDeskChatPayload(
    @SerializedName("enable_resume") val enableResume: Boolean? = null,
    @SerializedName("chat_duration") val chatDuration: Long? = null,
)
